package com.telrovik.videorecodlibrary;

import android.widget.Toast;

import com.telrovik.videorecodlibrary.listener.RecordStateListener;

class OpenCvLoadListener implements RecordStateListener {
    final ObjectPlaqueTrackingActivity activity;

    OpenCvLoadListener(ObjectPlaqueTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordPause() {
        Toast.makeText(activity.getApplicationContext(), "OpenCV 加载成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRecordStop() {
        Toast.makeText(activity.getApplicationContext(), "OpenCV 加载失败", Toast.LENGTH_SHORT).show();
    }
}
