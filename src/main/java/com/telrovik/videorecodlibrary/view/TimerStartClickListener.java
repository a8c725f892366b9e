/*
 * Starts the detection countdown on click; CancelClickListener is the matching stop.
 */
package com.telrovik.videorecodlibrary.view;

/**
 * 点击后启动检测倒计时
 */
class TimerStartClickListener implements com.cjt2325.cameralibrary.listener.ButtonClickListener {
    final TestingJCameraView view;

    TimerStartClickListener(TestingJCameraView testingJCameraView) {
        view = testingJCameraView;
    }

    @Override
    public void onClick() {
        // Progress then arrives through DetectionCountdownTimer's ticks.
        view.detectionTimer.start();
    }
}
