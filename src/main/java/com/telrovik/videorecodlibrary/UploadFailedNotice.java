package com.telrovik.videorecodlibrary;

import android.widget.Toast;

/**
 * A photo upload failed: the dialog closes and the screen stays for another try.
 */
class UploadFailedNotice implements Runnable {
    final ImageUploadTask task;

    UploadFailedNotice(ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The dialog may be null or already closed; dismiss is called only on a showing one.
        if (task.dialog != null && task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
        // The callback's activity is the toast's context.
        Toast.makeText(task.callback.activity, "图片上传失败请重试！", Toast.LENGTH_LONG).show();
    }
}
