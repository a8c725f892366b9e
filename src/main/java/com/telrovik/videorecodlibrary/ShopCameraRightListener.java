/*
 * Answers a click on the camera view's right button by showing a short "Right" toast and doing
 * nothing else.
 */
package com.telrovik.videorecodlibrary;

import android.widget.Toast;

import com.cjt2325.cameralibrary.listener.ButtonClickListener;

class ShopCameraRightListener implements ButtonClickListener {
    final ShopCameraActivity activity;

    ShopCameraRightListener(ShopCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Toast.makeText(activity,"Right",Toast.LENGTH_SHORT).show();
    }
}
