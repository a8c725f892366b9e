/*
 * Uploads the cropped photo and then the video to ApiConfig.uploadUrl off the UI thread, and
 * parses each response into an UploadFileBean. Every outcome is reported by posting a runnable to
 * the activity's UI thread. A null response or parsed bean posts the failure runnable; otherwise a
 * dismiss is posted, followed by a success runnable that finishes the activity.
 */
package uni.dcloud.io.uniplugin_videoutil.crop;

import android.util.Log;

import com.cjt2325.cameralibrary.bean.UploadFileBean;
import com.google.gson.Gson;
import com.telrovik.videorecodlibrary.http.HttpUtil;
import com.telrovik.videorecodlibrary.loading.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import uni.dcloud.io.uniplugin_videoutil.ApiConfig;

class UploadTask implements Runnable {
    final CropActivity activity;
    final LoadingDialog dialog;
    final StringBuffer labelInfo;

    UploadTask(CropActivity activity, LoadingDialog dialog, StringBuffer labelInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.labelInfo = labelInfo;
    }

    @Override
    public void run() {
        Gson gson = new Gson();
        // The uploads run one after another, the video is sent even if the image upload returned
        // null, and either null response counts as failure.
        String imageResponse = HttpUtil.uploadFile(ApiConfig.uploadUrl, activity.croppedFile.getPath(), activity.generateImageName());
        String videoResponse = HttpUtil.uploadFile(ApiConfig.uploadUrl, activity.videoPath, activity.generateVideoName());
        if (imageResponse == null || videoResponse == null) {
            activity.runOnUiThread(new UploadFailedRunnable(this));
        } else {
            UploadFileBean imageBean = gson.fromJson(imageResponse, UploadFileBean.class);
            UploadFileBean videoBean = gson.fromJson(videoResponse, UploadFileBean.class);
            JSONObject params = new JSONObject();
            try {
                Log.e("thumbFrame", labelInfo.toString());
                params.put("thumbFrame", labelInfo.toString());
                if (imageBean != null && videoBean != null) {
                    params.put("image", imageBean.getData());//图片url
                    params.put("video", videoBean.getData());//视频url
                } else {
                    activity.runOnUiThread(new UploadFailedRunnable(this));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The finally block also runs on the early return, so a dismissal is queued after
                // the failure runnable, and DismissDialogRunnable's isShowing check makes that
                // second dismissal do nothing.
                activity.runOnUiThread(new DismissDialogRunnable(this));
            }
            // Posted after the dismissal, so the UI thread closes the dialog before the activity
            // finishes.
            activity.runOnUiThread(new UploadSuccessRunnable(this, imageBean, videoBean));
        }
    }
}
