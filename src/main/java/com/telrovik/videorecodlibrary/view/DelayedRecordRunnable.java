package com.telrovik.videorecodlibrary.view;

/**
 * 录制时间过短时由CaptureCallback.a(long)延迟投递的回调
 */
class DelayedRecordRunnable implements Runnable {
    final CaptureCallback callback;
    final long delayMillis;

    DelayedRecordRunnable(CaptureCallback captureCallback, long l) {
        callback = captureCallback;
        delayMillis = l;
    }

    @Override
    public void run() {
        callback.view.cameraState.stopRecord(true, delayMillis);
    }
}
