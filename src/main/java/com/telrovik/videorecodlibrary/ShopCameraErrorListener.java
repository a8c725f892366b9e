/*
 * Ends ShopCameraActivity when the camera library reports an error, returning result code 103 in
 * an Intent that carries no extras.
 */
package com.telrovik.videorecodlibrary;

import android.content.Intent;
import android.util.Log;

/**
 * 相机错误监听
 */
class ShopCameraErrorListener implements com.cjt2325.cameralibrary.listener.CameraErrorListener {

    final ShopCameraActivity activity;

    ShopCameraErrorListener(ShopCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        Log.i("CJT", "camera error");
        Intent intent = new Intent();
        activity.setResult(103, intent);
        activity.finish();
    }
}
