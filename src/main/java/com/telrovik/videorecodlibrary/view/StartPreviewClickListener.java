package com.telrovik.videorecodlibrary.view;

import android.view.View;

/**
 * 点击时将预览Holder和宽高比交给相机状态处理
 */
class StartPreviewClickListener implements View.OnClickListener {
    final TestingJCameraView view;

    StartPreviewClickListener(TestingJCameraView testingJCameraView) {
        view = testingJCameraView;
    }

    @Override
    public void onClick(View v) {
        view.cameraState.switchCamera(view.videoPreview.getHolder(), view.aspectRatio);
    }
}
