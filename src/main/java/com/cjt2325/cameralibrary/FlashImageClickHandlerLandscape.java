/*
 * Passes a tap on the landscape layout's custom left icon to its left click listener, if one is
 * set.
 */
package com.cjt2325.cameralibrary;

import android.view.View;

/**
 * Custom left icon: forwards to the left click listener.
 */
class FlashImageClickHandlerLandscape implements View.OnClickListener {
    final TestingLandscapeCaptureLayout layout;

    FlashImageClickHandlerLandscape(TestingLandscapeCaptureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.leftClickListener != null) {
            layout.leftClickListener.onClick();
        }
    }
}
