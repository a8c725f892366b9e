/*
 * Closes the testing camera activity when the button click callback fires, without setting any
 * result.
 */
package com.telrovik.videorecodlibrary;

import com.cjt2325.cameralibrary.listener.ButtonClickListener;

class TestingCameraFinishListener implements ButtonClickListener {
    final TestingCameraActivity activity;

    TestingCameraFinishListener(TestingCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
