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
            String res = HttpUtil.uploadImage("http://203.0.113.10:8087/file/upload",
                    path, "picture_" + System.currentTimeMillis() + ".jpg");
            ImageResultBean resultBean = this.callback.gson.fromJson(res, ImageResultBean.class);
            String fileUrl = "http://203.0.113.10" + File.separator + resultBean.getData();
            uploadedFiles.add(fileUrl);
        }
        this.callback.activity.runOnUiThread(new UploadResultRunnable(this, uploadedFiles));
    }
}
