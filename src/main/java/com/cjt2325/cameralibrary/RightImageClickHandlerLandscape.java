/*
 * Passes a tap on the landscape layout's custom right icon to its right click listener, if one is
 * set.
 */
package com.cjt2325.cameralibrary;

import android.view.View;

/**
 * Custom right icon: forwards to the right click listener.
 */
class RightImageClickHandlerLandscape implements View.OnClickListener {
    final TestingLandscapeCaptureLayout layout;

    RightImageClickHandlerLandscape(TestingLandscapeCaptureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is ignored.
        if (layout.rightClickListener != null) {
            layout.rightClickListener.onClick();
        }
    }
}
