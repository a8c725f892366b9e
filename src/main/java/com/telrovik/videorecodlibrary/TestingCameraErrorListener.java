/*
 * On a camera error it logs the error, returns result code 103 with an empty intent to the caller,
 * and closes the testing camera activity.
 */
package com.telrovik.videorecodlibrary;

import android.content.Intent;
import android.util.Log;

import com.cjt2325.cameralibrary.listener.CameraErrorListener;

class TestingCameraErrorListener implements CameraErrorListener {
    final TestingCameraActivity activity;

    TestingCameraErrorListener(TestingCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        //错误监听
        Log.i("CJT", "camera error");
        Intent data = new Intent();
        activity.setResult(103, data);
        activity.finish();
    }
}
