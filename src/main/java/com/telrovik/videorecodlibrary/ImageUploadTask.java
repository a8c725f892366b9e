/*
 * Uploads the shop camera's photos one at a time on a background thread and reports the outcome on
 * the UI thread. For each path in the activity's photoPaths it posts the file to the upload
 * server, parses the JSON reply with the callback's Gson, and builds a full image URL from the
 * returned data. A failed reply posts UploadFailedNotice and stops. Otherwise all URLs go to
 * UploadResultRunnable together.
 */
package com.telrovik.videorecodlibrary;

import com.telrovik.videorecodlibrary.http.HttpUtil;
import com.telrovik.videorecodlibrary.http.ImageResultBean;
import com.telrovik.videorecodlibrary.loading.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageUploadTask implements Runnable {

    final ShopCameraCallback callback;
    final LoadingDialog dialog;

    ImageUploadTask(ShopCameraCallback shopCameraCallback, LoadingDialog loadingDialog) {
        this.callback = shopCameraCallback;
        this.dialog = loadingDialog;
    }

    @Override
    public void run() {
        List<String> uploadedFiles = new ArrayList<>();
        for (String path : this.callback.activity.photoPaths) {
            // upload server and image host: system properties umale.camera.upload.server, umale.camera.image.server
            String res = HttpUtil.uploadImage(System.getProperty("umale.camera.upload.server", "http://203.0.113.10:8087") + "/file/upload",
                    path, "picture_" + System.currentTimeMillis() + ".jpg");
            // fromJson returns null for a null or empty reply, and the check below treats that as
            // a failure.
            ImageResultBean resultBean = this.callback.gson.fromJson(res, ImageResultBean.class);
            if (resultBean == null || resultBean.getData() == null) {
                this.callback.activity.runOnUiThread(new UploadFailedNotice(this));
                // Returning here skips the remaining paths, and UploadResultRunnable is never
                // posted for this run.
                return;
            }
            // Example: image host H and data "x.jpg" give "H/x.jpg", since File.separator is "/"
            // on Android.
            String fileUrl = System.getProperty("umale.camera.image.server", "http://203.0.113.10") + File.separator + resultBean.getData();
            uploadedFiles.add(fileUrl);
        }
        this.callback.activity.runOnUiThread(new UploadResultRunnable(this, uploadedFiles));
    }
}
