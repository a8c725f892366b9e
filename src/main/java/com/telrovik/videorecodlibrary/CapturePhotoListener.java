/*
 * Handles a finished photo capture. The bitmap is saved through FileUtil into a JCamera location,
 * its path goes back to the caller as the "path" extra with result code 101, and CameraActivity
 * closes.
 */
package com.telrovik.videorecodlibrary;

import android.content.Intent;
import android.graphics.Bitmap;

import com.cjt2325.cameralibrary.util.FileUtil;

/**
 * 拍照监听
 */
class CapturePhotoListener implements com.cjt2325.cameralibrary.listener.MediaCaptureListener {
    final CameraActivity activity;

    CapturePhotoListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void captureSuccess(Bitmap bitmap) {
        //保存图片bitmap
        String path = FileUtil.saveBitmap(activity, "JCamera", bitmap);
        Intent intent = new Intent();
        intent.putExtra("path", path);
        activity.setResult(101, intent);
        //关闭Activity
        activity.finish();
    }

    /**
     * Left empty, so captureSuccess is the only callback here that produces a result.
     */
    @Override
    public void onCaptureResult(String url, Bitmap bitmap) {

    }

}
