/*
 * Hides the focus indicator once the camera reports that focusing succeeded.
 */
package com.telrovik.videorecodlibrary.view;

import android.view.View;

/**
 * 回调时隐藏对焦视图
 */
class HideViewListener implements com.cjt2325.cameralibrary.VideoRecordManager.FocusCallback {
    final TestingJCameraView view;

    HideViewListener(TestingJCameraView testingJCameraView) {
        view = testingJCameraView;
    }

    @Override
    public void focusSuccess() {
        // INVISIBLE keeps its layout space, unlike GONE.
        view.focusView.setVisibility(View.INVISIBLE);
    }
}
