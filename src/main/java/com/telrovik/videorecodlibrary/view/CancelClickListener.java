/*
 * Cancels a running detection: stops the countdown, resets the capture layout to its start state
 * and hides the info panel.
 */
package com.telrovik.videorecodlibrary.view;

import android.view.View;

/**
 * 取消检测：停止倒计时，重置拍摄布局并隐藏信息布局
 */

class CancelClickListener implements com.cjt2325.cameralibrary.listener.ButtonClickListener {
    final TestingJCameraView view;

    CancelClickListener(TestingJCameraView testingJCameraView) {
        view = testingJCameraView;
    }

    @Override
    public void onClick() {
        // Stopping the timer first means no later tick can make the info panel visible again.
        view.detectionTimer.cancel();
        view.captureLayout.showStartState();
        view.infoLayout.setVisibility(View.GONE);
    }
}
