/*
 * Answers a click on the record view's right button by showing a short "Right" toast and doing
 * nothing else.
 */
package com.telrovik.videorecodlibrary;

import android.widget.Toast;

import com.cjt2325.cameralibrary.listener.ButtonClickListener;

class ShopRecordRightListener implements ButtonClickListener {
    final ShopRecordActivity activity;

    ShopRecordRightListener(ShopRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Toast.makeText(activity,"Right",Toast.LENGTH_SHORT).show();
    }
}
