/*
 * Passes a tap on the landscape layout's default left control to its left click listener, if one
 * is set.
 */
package com.cjt2325.cameralibrary;

import android.view.View;

/**
 * Default left control: forwards to the left click listener.
 */
class FlashClickHandlerLandscape implements View.OnClickListener {
    final TestingLandscapeCaptureLayout layout;

    FlashClickHandlerLandscape(TestingLandscapeCaptureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.leftClickListener != null) {
            layout.leftClickListener.onClick();
        }
    }
}
