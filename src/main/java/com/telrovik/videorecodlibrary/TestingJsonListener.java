/*
 * Forwards the JSON confirmed in the testing camera view to the result listener held by the
 * LocationCallbackHolder singleton, then closes the activity; cancel does nothing.
 */
package com.telrovik.videorecodlibrary;

import com.telrovik.videorecodlibrary.view.LocationCallbackHolder;
import com.telrovik.videorecodlibrary.view.TestingJCameraView;

import org.json.JSONObject;

class TestingJsonListener implements TestingJCameraView.ConfirmListener {
    final TestingCameraActivity activity;

    TestingJsonListener(TestingCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(JSONObject json) {
        LocationCallbackHolder.getInstance().getResultListener().onConfirm(json);
        activity.finish();
    }

    @Override
    public void cancel() {

    }
}
