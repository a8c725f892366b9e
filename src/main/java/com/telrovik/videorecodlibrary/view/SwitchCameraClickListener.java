/*
 * Switches cameras on click, handing the camera state the preview's surface holder and the view's
 * current aspect ratio.
 */
package com.telrovik.videorecodlibrary.view;

import android.view.View;

/**
 * 点击时将预览Holder和宽高比交给相机状态处理
 */
class SwitchCameraClickListener implements View.OnClickListener {
    final TestingJCameraView view;

    SwitchCameraClickListener(TestingJCameraView testingJCameraView) {
        view = testingJCameraView;
    }

    @Override
    public void onClick(View v) {
        view.cameraState.switchCamera(view.videoPreview.getHolder(), view.aspectRatio);
    }
}
