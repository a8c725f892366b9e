package com.telrovik.videorecodlibrary;

import android.graphics.Bitmap;
import android.util.Log;

import com.cjt2325.cameralibrary.listener.MediaCaptureListener;

/** Confirmed captures: only logged (the results go to the list through the detect listener). */
class LandscapeCameraListener implements MediaCaptureListener {
    final TestingCameraLandscapeActivity activity;

    LandscapeCameraListener(TestingCameraLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void captureSuccess(Bitmap bitmap) {
        // Only the width is logged; the bitmap itself is not kept.
        Log.i("JCameraView", "bitmap = " + bitmap.getWidth());
    }

    @Override
    public void onCaptureResult(String videoPath, Bitmap firstFrame) {
        // Only the path is logged; the first frame is ignored.
        Log.i("CJT", "video = " + videoPath);
    }
}
