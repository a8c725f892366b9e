/*
 * Takes a finished video recording and grabs the frame nearest its midpoint as a cover image. It
 * saves that image, then hands the image file and the video path to CropActivity, started for a
 * result with request code 0.
 */
package com.telrovik.videorecodlibrary;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import com.cjt2325.cameralibrary.listener.MediaCaptureListener;
import com.cjt2325.cameralibrary.util.FileUtil;

import java.io.File;
import java.io.IOException;

import uni.dcloud.io.uniplugin_videoutil.crop.CropActivity;

class ShopRecordMediaListener implements MediaCaptureListener {
    final ShopRecordActivity activity;

    ShopRecordMediaListener(ShopRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptureResult(String url, Bitmap firstFrame) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(url);// videoPath 本地视频的路径

        // Duration metadata is in milliseconds and getFrameAtTime takes microseconds, so half the
        // duration is multiplied by 1000; a 10000 ms clip yields 5000000. A missing duration makes
        // parseLong throw.
        Bitmap bit = media.getFrameAtTime((Long.parseLong(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))/2) * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        try {
            // The retriever is released before the frame is written to storage; release declares
            // IOException, hence the catch.
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String path = FileUtil.saveBitmap(activity.getApplicationContext(),"ChengGuanApp",bit);
        Log.i("CJT", "url = " + url + ", Bitmap = " + path);

        Uri resultUri = null;
        if (activity.getExternalCacheDir() != null) {
            resultUri = Uri.fromFile(new File(path));
        }
        activity.startActivityForResult(CropActivity.createIntent(activity, true, new File(path), url), 0);
    }

    @Override
    public void captureSuccess(Bitmap bitmap) {

    }
}
