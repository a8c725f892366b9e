/*
 * Closes the upload dialog on the UI thread only if it is still showing, so a repeat dismissal
 * does nothing.
 */
package uni.dcloud.io.uniplugin_videoutil.crop;

class DismissDialogRunnable implements Runnable{
    final UploadTask task;


    DismissDialogRunnable(UploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.dialog != null && task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
    }
}
