/*
 * Runs on the UI thread after a failed upload: it shows a retry toast and closes the dialog if it
 * is still showing, leaving the activity open.
 */
package uni.dcloud.io.uniplugin_videoutil.crop;

import android.widget.Toast;

class UploadFailedRunnable implements Runnable{
    final UploadTask task;


    UploadFailedRunnable(UploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity, "视频上传失败请重试！", Toast.LENGTH_LONG).show();
        if (task.dialog != null && task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
    }
}
