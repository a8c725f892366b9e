/*
 * Passes a tap on the landscape layout's confirm button to its type listener; with no listener
 * set, the tap is ignored.
 */
package com.cjt2325.cameralibrary;

import android.view.View;

/**
 * Confirm button (right side button): the result is accepted.
 */
class ConfirmClickHandlerLandscape implements View.OnClickListener {
    final TestingLandscapeCaptureLayout layout;

    ConfirmClickHandlerLandscape(TestingLandscapeCaptureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.typeListener != null) {
            layout.typeListener.confirm();
        }
    }
}
