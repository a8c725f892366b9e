package com.telrovik.videorecodlibrary.view;

import android.view.View;

import com.cjt2325.cameralibrary.util.LogUtil;

/**
 * 录制相关回调：开始、结束、时间过短和缩放
 */
class CaptureCallback implements com.cjt2325.cameralibrary.listener.a_2 {
    final TestingJCameraView view;

    CaptureCallback(TestingJCameraView testingJCameraView) {
        view = testingJCameraView;
    }

    @Override
    public void a() {
        view.flashView.setVisibility(View.INVISIBLE);
        view.cameraState.a(view.videoPreview.getHolder().getSurface(), view.aspectRatio);
    }

    @Override
    public void b(long time) {
        //录制结束回调
        view.cameraState.a(false, time);
    }

    @Override
    public void a(long time) {
        //录制时间过短：提示后延迟回调，参数为实际录制时长
        view.captureLayout.setTextWithAnimation("录制时间过短");
        view.flashView.setVisibility(View.VISIBLE);
        view.postDelayed(new DelayedRecordRunnable(this, time), 1500 - time);
    }

    @Override
    public void a(float zoom) {
        //缩放回调
        LogUtil.i("recordZoom");
        view.cameraState.a(zoom, 144);
    }
}
