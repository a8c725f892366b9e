package com.cjt2325.cameralibrary;

import android.view.View;
import android.widget.FrameLayout;

import uni.dcloud.io.uniplugin_videoutil.R;

/**
 * Draws the detection box (screen pixels boxX, boxY, boxWidth, boxHeight) over the preview; hidden
 * while there is none.
 */
class UiUpdateTask implements Runnable {
    final TestingLandscapeJCameraView view;

    UiUpdateTask(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        View box = view.findViewById(R.id.v_detect_box);
        // A zero or negative size hides the box and keeps its old layout params.
        if (view.boxWidth <= 0 || view.boxHeight <= 0) {
            box.setVisibility(View.GONE);
            return;
        }
        // Float values are truncated to whole pixels, e.g. boxX 10.9 gives a 10 px margin; the
        // margins count from the parent FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) view.boxWidth, (int) view.boxHeight);
        params.leftMargin = (int) view.boxX;
        params.topMargin = (int) view.boxY;
        box.setLayoutParams(params);
        box.setVisibility(View.VISIBLE);
    }
}
