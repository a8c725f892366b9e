/*
 * Receives a confirmed photo, or a video path with its first-frame bitmap.
 */
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

/**
 * 拍照或录像确认后的结果
 */
public interface MediaCaptureListener {
    void captureSuccess(Bitmap bitmap);

    void onCaptureResult(String videoPath, Bitmap firstFrame);
}
