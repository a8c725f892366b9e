/*
 * Handles the camera view's right-button click by showing a short "Right" toast over
 * CameraActivity, which stays open.
 */
package com.telrovik.videorecodlibrary;

import android.widget.Toast;

class CameraRightClickListener implements com.cjt2325.cameralibrary.listener.ButtonClickListener {

    final CameraActivity activity;

    CameraRightClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Toast.makeText(activity, "Right", Toast.LENGTH_SHORT).show();
    }
}
