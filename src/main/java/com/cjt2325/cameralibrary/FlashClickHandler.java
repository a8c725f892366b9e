package com.cjt2325.cameralibrary;

import android.view.View;

/**
 * Default left control: forwards to the left click listener.
 */
class FlashClickHandler implements View.OnClickListener {
    final TestingCaptureLayout layout;

    FlashClickHandler(TestingCaptureLayout layout) {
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
