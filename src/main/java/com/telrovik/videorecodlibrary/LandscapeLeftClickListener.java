/*
 * Finishes without setting a result, so a waiting caller gets RESULT_CANCELED unless a result was
 * set earlier.
 */
package com.telrovik.videorecodlibrary;

import com.cjt2325.cameralibrary.listener.ButtonClickListener;

/** Left button: close. */
class LandscapeLeftClickListener implements ButtonClickListener {
    final TestingCameraLandscapeActivity activity;

    LandscapeLeftClickListener(TestingCameraLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
