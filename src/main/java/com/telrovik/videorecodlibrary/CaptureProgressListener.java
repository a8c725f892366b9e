/*
 * Turns off detection and the blinking tip, undoing what CaptureListener starts on the start
 * button.
 */
package com.telrovik.videorecodlibrary;

import com.cjt2325.cameralibrary.listener.ButtonClickListener;

/** Recording image: stops the "检测中" tip. */
class CaptureProgressListener implements ButtonClickListener {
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
