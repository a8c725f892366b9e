package com.telrovik.videorecodlibrary;

import com.cjt2325.cameralibrary.listener.SideButtonListener;

/** Left button: close. */
class LandscapeLeftClickListener implements SideButtonListener {
    final TestingCameraLandscapeActivity activity;

    LandscapeLeftClickListener(TestingCameraLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
