/*
 * Closes the shop camera activity when the button click callback fires, without setting a result.
 */
package com.telrovik.videorecodlibrary;

import com.cjt2325.cameralibrary.listener.ButtonClickListener;

class ShopCameraFinishListener implements ButtonClickListener {
    final ShopCameraActivity activity;

    ShopCameraFinishListener(ShopCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
