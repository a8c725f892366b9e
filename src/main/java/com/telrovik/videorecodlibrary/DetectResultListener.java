package com.telrovik.videorecodlibrary;

import com.cjt2325.cameralibrary.TestingLandscapeJCameraView;
import com.telrovik.videorecodlibrary.image.ImageCase;

/** A capture's result: the tip stops, the row goes to the list and is counted. */
class DetectResultListener implements TestingLandscapeJCameraView.DetectResultListener {
    final TestingCameraLandscapeActivity activity;

    DetectResultListener(TestingCameraLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetect(ImageCase imageCase) {
        activity.stopTipsBlink();
        // The row shows the case's own URL and keeps the case itself; the demo timer passes null
        // there.
        activity.showDetectResult(activity.smallImageView, activity.recyclerView, imageCase.getUrl(), imageCase);
    }
}
