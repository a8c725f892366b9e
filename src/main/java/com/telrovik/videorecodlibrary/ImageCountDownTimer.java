package com.telrovik.videorecodlibrary;

import android.os.CountDownTimer;

/** Demo: each tick adds a result row with the next of the given image URLs. */
class ImageCountDownTimer extends CountDownTimer {
    final TestingCameraLandscapeActivity activity;
    final String[] urls;
    private int next;

    ImageCountDownTimer(TestingCameraLandscapeActivity activity, long millisInFuture, long countDownInterval, String[] urls) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // next++ modulo the length cycles the URLs: with 3 URLs the ticks use 0, 1, 2, 0... An
        // empty array throws on the division by zero.
        activity.showDetectResult(activity.smallImageView, activity.recyclerView, urls[next++ % urls.length], null);
    }

    /**
     * Nothing happens at the end; rows already added stay.
     */
    @Override
    public void onFinish() {
    }
}
