/*
 * Holds a too-short recording's duration so the stop can run later on the view.
 */
package com.telrovik.videorecodlibrary.view;

/**
 * 录制时间过短时由CaptureCallback.recordShort(long)延迟投递的回调
 */
class DelayedRecordRunnable implements Runnable {
    final CaptureCallback callback;
    final long recordTime;

    DelayedRecordRunnable(CaptureCallback captureCallback, long time) {
        callback = captureCallback;
        recordTime = time;
    }

    @Override
    public void run() {
        // Passing true marks the stop as a too-short recording, unlike the false passed from
        // recordEnd.
        callback.view.cameraState.stopRecord(true, recordTime);
    }
}
