package com.telrovik.videorecodlibrary;

import com.cjt2325.cameralibrary.listener.SideButtonListener;

/** Recording image: stops the "检测中" tip. */
class CaptureProgressListener implements SideButtonListener {
    final TestingCameraLandscapeActivity activity;

    CaptureProgressListener(TestingCameraLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.cameraView.setIsDetecting(false);
        activity.stopTipsBlink();
    }
}
