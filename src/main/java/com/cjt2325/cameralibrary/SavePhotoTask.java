package com.cjt2325.cameralibrary;

import android.app.Activity;

import com.cjt2325.cameralibrary.bean.ShopInfoResultBean;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.telrovik.videorecodlibrary.http.HttpUtil;
import com.telrovik.videorecodlibrary.image.ImageCase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves the captured photo, posts it to detectUrl (auid in the query) and hands the result row to
 * the detect-result listener: abnormal (1) when no sign was in view at capture time or the post
 * failed, else normal (0).
 */
class SavePhotoTask implements Runnable {
    final TestingLandscapeJCameraView view;
    final String videoPath;

    SavePhotoTask(TestingLandscapeJCameraView view, String videoPath) {
        this.view = view;
        this.videoPath = videoPath;
    }

    @Override
    public void run() {
        // Read before the save and the upload, so the result reflects what was in view at capture,
        // not after the network call.
        boolean signInView = !view.detectBoxes.isEmpty();
        String path = FileUtil.saveBitmap(view.context, "JCamera", view.photoBitmap);
        // An empty path or no detectUrl skips the upload; the null answer then marks the row
        // abnormal.
        String answer = path.isEmpty() || view.detectUrl == null ? null
                : HttpUtil.uploadFile(view.detectUrl + "?auid=" + view.authId, path, "detect" + view.photoName + ".jpg");
        ShopInfoResultBean shop = view.shopInfo;
        final ImageCase imageCase = new ImageCase(path, signInView && answer != null ? 0 : 1,
                shop != null ? shop.getName() : "", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()),
                shop != null ? shop.getAddress() : "", shop);
        // The listener runs on the UI thread; without an Activity context the result is dropped.
        if (view.detectResultListener != null && view.context instanceof Activity) {
            ((Activity) view.context).runOnUiThread(() -> view.detectResultListener.onDetect(imageCase));
        }
    }
}
