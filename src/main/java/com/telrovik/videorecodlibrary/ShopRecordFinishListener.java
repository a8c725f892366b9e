/*
 * Closes the shop record activity when the button click callback fires, without setting a result.
 */
package com.telrovik.videorecodlibrary;

import com.cjt2325.cameralibrary.listener.ButtonClickListener;

class ShopRecordFinishListener implements ButtonClickListener {
    final ShopRecordActivity activity;

    ShopRecordFinishListener(ShopRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
