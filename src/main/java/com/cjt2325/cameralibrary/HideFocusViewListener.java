/*
 * When the camera reports that focus has finished, hides the view's focus ring.
 */
package com.cjt2325.cameralibrary;

import android.view.View;

/** Focus done: hide the focus ring. */
class HideFocusViewListener implements VideoRecordManager.FocusCallback {
    final TestingLandscapeJCameraView view;

    HideFocusViewListener(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void focusSuccess() {
        view.focusView.setVisibility(View.INVISIBLE);
    }
}
