/*
 * Runs on the UI thread once both upload responses are parsed. It returns the image and video URLs
 * to the caller and closes the crop activity with BaseConfig.CROP_IMAGE_FINISH_CODE as the result
 * code.
 */
package uni.dcloud.io.uniplugin_videoutil.crop;

import android.content.Intent;

import com.cjt2325.cameralibrary.bean.UploadFileBean;
import com.telrovik.videorecodlibrary.http.BaseConfig;

class UploadSuccessRunnable implements Runnable {
    final UploadTask task;
    final UploadFileBean imageBean;
    final UploadFileBean videoBean;

    UploadSuccessRunnable(UploadTask task, UploadFileBean imageBean, UploadFileBean videoBean) {
        this.task = task;
        this.imageBean = imageBean;
        this.videoBean = videoBean;
    }

    @Override
    public void run() {
        // labelInfo is inserted as a raw JSON object, not a quoted string, while gps and shopId
        // are sent as empty strings.
        String shopImgs = "{" +
                "\"gps\":{\"latitude\":\"\",\"longitude\":\"\"}," +
                "\"imageUrl\":\"" + imageBean.getData() + "\"," +
                "\"labelInfo\":" + task.labelInfo.toString() + "," +
                "\"shopId\":\"\"," +
                "\"videoUrl\":\"" + videoBean.getData() + "\"}";
        Intent intent = new Intent();
        intent.putExtra("shopImgs", shopImgs);
        intent.putExtra("imageUrl", imageBean.getData());
        intent.putExtra("videoUrl", videoBean.getData());
        task.activity.setResult(BaseConfig.CROP_IMAGE_FINISH_CODE, intent);
        task.activity.finish();
    }
}
