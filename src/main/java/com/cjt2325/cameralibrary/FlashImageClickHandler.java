package com.cjt2325.cameralibrary;

import android.view.View;

/**
 * Custom left icon: forwards to the left click listener.
 */
class FlashImageClickHandler implements View.OnClickListener {
    final TestingCaptureLayout layout;

    FlashImageClickHandler(TestingCaptureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a left click listener is set on the layout.
        if (layout.leftClickListener != null) {
            layout.leftClickListener.onClick();
        }
    }
}
