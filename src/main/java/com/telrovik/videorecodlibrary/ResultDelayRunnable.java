package com.telrovik.videorecodlibrary;

import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.recyclerview.widget.RecyclerView;

/** After the row is added: the list back at its top, and the item view blinks once. */
class ResultDelayRunnable implements Runnable {
    final TestingCameraLandscapeActivity activity;
    final RecyclerView rv;
    final View itemView;

    ResultDelayRunnable(TestingCameraLandscapeActivity activity, RecyclerView rv, View itemView) {
        this.activity = activity;
        this.rv = rv;
        this.itemView = itemView;
    }

    @Override
    public void run() {
        rv.scrollToPosition(0);
        AlphaAnimation blink = new AlphaAnimation(0.3f, 1.0f);
        blink.setDuration(300);
        itemView.startAnimation(blink);
    }
}
