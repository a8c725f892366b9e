/*
 * Handles the cancel and confirm actions of the shop camera view. Cancel takes the photo adapter
 * out of edit mode and redraws it. Confirm shows a non-cancelable progress dialog and starts
 * ImageUploadTask, which reads this object's activity and Gson.
 */
package com.telrovik.videorecodlibrary;

import com.cjt2325.cameralibrary.ShopJCameraView;
import com.google.gson.Gson;
import com.telrovik.videorecodlibrary.loading.LoadingDialog;

class ShopCameraCallback implements ShopJCameraView.ConfirmListener {

    final ShopCameraActivity activity;
    final Gson gson;

    ShopCameraCallback(ShopCameraActivity activity, Gson gson) {
        this.activity = activity;
        this.gson = gson;
    }

    @Override
    public void cancel() {
        activity.photoAdapter.setEditable(false);
        activity.photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void confirm() {
        LoadingDialog loadingDialog = new LoadingDialog.Builder(activity)
                .setMessage("上传图片中...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        loadingDialog.show();
        // The upload runs off the UI thread, and the dialog is passed along so the result step can
        // dismiss it.
        new Thread(new ImageUploadTask(this, loadingDialog)).start();
    }

}
