package com.telrovik.videorecodlibrary;

import com.cjt2325.cameralibrary.listener.ButtonClickListener;

/** Start image: "检测中" blinks and a picture is taken; its result row comes through DetectResultListener. */
class CaptureListener implements ButtonClickListener {
    final TestingCameraLandscapeActivity activity;

    CaptureListener(TestingCameraLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.startTipsBlink();
        activity.cameraView.setIsDetecting(true);
        activity.cameraView.capture();
    }
}
