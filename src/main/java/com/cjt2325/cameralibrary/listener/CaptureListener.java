/*
 * Capture button events; only takePictures has an empty default body.
 */
package com.cjt2325.cameralibrary.listener;

/**
 * 拍照、录制按钮的回调
 */
public interface CaptureListener {
    default void takePictures() {
    }

    void recordStart();

    void recordEnd(long time);

    void recordShort(long time);

    void recordZoom(float zoom);
}
