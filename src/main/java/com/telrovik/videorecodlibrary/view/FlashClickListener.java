/*
 * Each click steps the flash mode and asks the view to apply it.
 */
package com.telrovik.videorecodlibrary.view;

import android.view.View;

/**
 * 点击闪光灯模式按钮，循环切换闪光模式
 */
class FlashClickListener implements View.OnClickListener {
    final TestingJCameraView view;

    FlashClickListener(TestingJCameraView testingJCameraView) {
        view = testingJCameraView;
    }

    @Override
    public void onClick(View v) {
        view.flashMode++;
        // Values run 33, 34, 35, then wrap back to 33.
        if (view.flashMode > 35) {
            view.flashMode = 33;
        }
        view.updateFlashMode();
    }
}
