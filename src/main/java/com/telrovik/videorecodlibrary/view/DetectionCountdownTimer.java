/*
 * Drives the detection display from a countdown: each tick picks the tip by remaining time, and
 * the finish starts the shop lookup on a new thread.
 */
package com.telrovik.videorecodlibrary.view;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 检测倒计时：计时中显示检测进度，结束后在后台获取店铺信息
 */
class DetectionCountdownTimer extends CountDownTimer {

    final TestingJCameraView view;

    DetectionCountdownTimer(TestingJCameraView testingJCameraView, long total, long interval) {
        super(total, interval);
        view = testingJCameraView;
    }

    @Override
    public void onFinish() {
        new Thread(new ShopInfoFetcher(this)).start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Above 7000 ms the tip gets one to three dots: (ms/500)%3 yields 0 to 2 and the loop runs
        // once more, e.g. 8200 ms gives 16%3=1, so two dots.
        if (millisUntilFinished > 7000) {
            StringBuilder tip = new StringBuilder("检测中");
            for (int i = 0; i <= (millisUntilFinished / 500) % 3; i++) {
                tip.append(".");
            }
            view.captureLayout.showTip(tip.toString());
        } else if (millisUntilFinished > 5000) {
            view.captureLayout.showTip("检测正常!");
            view.infoLayout.setVisibility(View.VISIBLE);
        } else {
            StringBuilder tip = new StringBuilder("检测中");
            for (int i = 0; i <= (millisUntilFinished / 500) % 3; i++) {
                tip.append(".");
            }
            view.captureLayout.showTip(tip.toString());
            view.infoLayout.setVisibility(View.GONE);
        }
    }
}
