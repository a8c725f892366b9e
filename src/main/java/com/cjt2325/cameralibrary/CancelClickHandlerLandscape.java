/*
 * Passes a tap on the landscape layout's cancel button to its type listener; with no listener set,
 * the tap is ignored.
 */
package com.cjt2325.cameralibrary;

import android.view.View;

/**
 * Cancel button (left side button): the result is discarded.
 */
class CancelClickHandlerLandscape implements View.OnClickListener {
    final TestingLandscapeCaptureLayout layout;

    CancelClickHandlerLandscape(TestingLandscapeCaptureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.typeListener != null) {
            layout.typeListener.cancel();
        }
    }
}
