package com.cjt2325.cameralibrary;

import android.view.View;

/**
 * Custom right icon: forwards to the right click listener.
 */
class RightImageClickHandler implements View.OnClickListener {
    final TestingCaptureLayout layout;

    RightImageClickHandler(TestingCaptureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a right click listener is set on the layout.
        if (layout.rightClickListener != null) {
            layout.rightClickListener.onClick();
        }
    }
}
