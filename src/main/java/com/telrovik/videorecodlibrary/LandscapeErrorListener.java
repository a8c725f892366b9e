/*
 * The result is set before finish, so the caller's onActivityResult receives 103 instead of
 * RESULT_CANCELED. No data intent is attached.
 */
package com.telrovik.videorecodlibrary;

import android.util.Log;

import com.cjt2325.cameralibrary.listener.CameraErrorListener;

/** Camera error: result 103, close. */
class LandscapeErrorListener implements CameraErrorListener {
    final TestingCameraLandscapeActivity activity;

    LandscapeErrorListener(TestingCameraLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        Log.i("CJT", "camera error");
        activity.setResult(103);
        activity.finish();
    }
}
