package com.cjt2325.cameralibrary;

import android.view.View;

/** Shows or hides the small picture of the last capture. */
class ChangeVideoClickListener implements View.OnClickListener {
    final TestingLandscapeJCameraView view;

    ChangeVideoClickListener(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Toggles between VISIBLE and GONE; an INVISIBLE picture becomes VISIBLE on the next tap.
        view.smallBmpView.setVisibility(view.smallBmpView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
