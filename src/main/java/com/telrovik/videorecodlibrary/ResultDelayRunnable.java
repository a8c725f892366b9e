package com.telrovik.videorecodlibrary;

import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.recyclerview.widget.RecyclerView;

/** After the row is added: the list back at its top, and the given view (the small picture) blinks once. */
class ResultDelayRunnable implements Runnable {
    final TestingCameraLandscapeActivity activity;
    final RecyclerView rv;
    final View blinkView;

    ResultDelayRunnable(TestingCameraLandscapeActivity activity, RecyclerView rv, View blinkView) {
        this.activity = activity;
        this.rv = rv;
        this.blinkView = blinkView;
    }

    @Override
    public void run() {
        // New rows go in at position 0.
        rv.scrollToPosition(0);
        // Fades in from 30 % to full opacity over 300 ms, so the view ends fully visible.
        AlphaAnimation blink = new AlphaAnimation(0.3f, 1.0f);
        blink.setDuration(300);
        blinkView.startAnimation(blink);
    }
}
