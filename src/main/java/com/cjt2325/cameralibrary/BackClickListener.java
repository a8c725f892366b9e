/*
 * Closes the screen when the back control is tapped, but only when the view's context is an
 * Activity; with any other context the tap does nothing.
 */
package com.cjt2325.cameralibrary;

import android.app.Activity;
import android.view.View;

/** Back button: closes the screen. */
class BackClickListener implements View.OnClickListener {
    final TestingLandscapeJCameraView view;

    BackClickListener(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.context instanceof Activity) {
            ((Activity) view.context).finish();
        }
    }
}
