/*
 * Holds the record activity and a Gson instance for the shop record view's confirm callbacks; its
 * cancel callback is empty.
 */
package com.telrovik.videorecodlibrary;

import com.cjt2325.cameralibrary.ShopJRecordView;
import com.google.gson.Gson;

class ShopRecordCancelListener implements ShopJRecordView.ConfirmListener {
    final ShopRecordActivity activity;
    final Gson gson;

    ShopRecordCancelListener(ShopRecordActivity activity, Gson gson) {
        this.activity = activity;
        this.gson = gson;
    }

    @Override
    public void cancel() {

    }
}
