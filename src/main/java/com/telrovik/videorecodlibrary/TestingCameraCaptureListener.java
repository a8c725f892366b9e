/*
 * Saves a captured still photo and returns its path under the "path" extra with result code 101,
 * then closes the testing camera activity; video results are ignored.
 */
package com.telrovik.videorecodlibrary;

import android.content.Intent;
import android.graphics.Bitmap;

import com.cjt2325.cameralibrary.listener.MediaCaptureListener;
import com.cjt2325.cameralibrary.util.FileUtil;

class TestingCameraCaptureListener implements MediaCaptureListener {
    final TestingCameraActivity activity;

    TestingCameraCaptureListener(TestingCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void captureSuccess(Bitmap bitmap) {
        String path = FileUtil.saveBitmap(activity,"JCamera",bitmap);
        Intent data = new Intent();
        data.putExtra("path", path);
        // 101 marks a photo result, distinct from the 103 that the error listener returns.
        activity.setResult(101, data);
        activity.finish();
    }

    @Override
    public void onCaptureResult(String url, Bitmap firstFrame) {
    }
}
