package com.cjt2325.cameralibrary;

import android.view.View;

/**
 * Cancel button (left side button): the result is discarded.
 */
class CancelClickHandler implements View.OnClickListener {
    final TestingCaptureLayout layout;

    CancelClickHandler(TestingCaptureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // With no type listener set the tap does nothing, and nothing is discarded.
        if (layout.typeListener != null) {
            layout.typeListener.cancel();
        }
    }
}
