/*
 * Routes capture button events to the view's camera state: photo capture, recording start and end,
 * too-short recordings and zoom.
 */
package com.telrovik.videorecodlibrary.view;

import android.view.View;

import com.cjt2325.cameralibrary.util.LogUtil;

/**
 * 录制相关回调：开始、结束、时间过短和缩放
 */
class CaptureCallback implements com.cjt2325.cameralibrary.listener.CaptureListener {
    final TestingJCameraView view;

    CaptureCallback(TestingJCameraView testingJCameraView) {
        view = testingJCameraView;
    }

    @Override
    public void takePictures() {
        view.cameraState.capture();
    }

    @Override
    public void recordStart() {
        // The flash button stays hidden while recording; recordShort shows it again.
        view.flashView.setVisibility(View.INVISIBLE);
        view.cameraState.record(view.videoPreview.getHolder().getSurface(), view.aspectRatio);
    }

    @Override
    public void recordEnd(long time) {
        //录制结束回调
        view.cameraState.stopRecord(false, time);
    }

    @Override
    public void recordShort(long time) {
        //录制时间过短：提示后延迟回调，参数为实际录制时长
        view.captureLayout.setTextWithAnimation("录制时间过短");
        view.flashView.setVisibility(View.VISIBLE);
        // The delay is 1500 minus the recorded time, e.g. 600 ms recorded gives a 900 ms wait,
        // after which DelayedRecordRunnable stops the recording as too short.
        view.postDelayed(new DelayedRecordRunnable(this, time), 1500 - time);
    }

    @Override
    public void recordZoom(float zoom) {
        //缩放回调
        LogUtil.i("recordZoom");
        view.cameraState.zoom(zoom, 144);
    }
}
