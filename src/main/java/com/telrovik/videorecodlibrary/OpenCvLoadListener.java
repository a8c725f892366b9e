/*
 * Reports the result of loading OpenCV for ObjectPlaqueTrackingActivity as short toasts. The start
 * of loading shows nothing.
 */
package com.telrovik.videorecodlibrary;

import android.widget.Toast;

class OpenCvLoadListener implements com.telrovik.videorecodlibrary.listener.OpenCvLoadListener {
    final ObjectPlaqueTrackingActivity activity;

    OpenCvLoadListener(ObjectPlaqueTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadSuccess() {
        // The toast uses the application context rather than the activity itself.
        Toast.makeText(activity.getApplicationContext(), "OpenCV 加载成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadFail() {
        Toast.makeText(activity.getApplicationContext(), "OpenCV 加载失败", Toast.LENGTH_SHORT).show();
    }
}
