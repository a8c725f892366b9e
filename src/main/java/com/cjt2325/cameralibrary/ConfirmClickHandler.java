package com.cjt2325.cameralibrary;

import android.view.View;

/**
 * Confirm button (right side button): the result is accepted.
 */
class ConfirmClickHandler implements View.OnClickListener {
    final TestingCaptureLayout layout;

    ConfirmClickHandler(TestingCaptureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Without a type listener the tap is ignored, and nothing is accepted.
        if (layout.typeListener != null) {
            layout.typeListener.confirm();
        }
    }
}
