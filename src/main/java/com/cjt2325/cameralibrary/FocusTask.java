package com.cjt2325.cameralibrary;

import android.view.View;

/** Focus done: hide the focus ring. */
class FocusTask implements VideoRecordManager.FocusCallback {
    final TestingLandscapeJCameraView view;

    FocusTask(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void focusSuccess() {
        view.focusView.setVisibility(View.INVISIBLE);
    }
}
