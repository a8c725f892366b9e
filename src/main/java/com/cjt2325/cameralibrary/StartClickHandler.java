package com.cjt2325.cameralibrary;

import android.view.View;

/**
 * Start image: shows the recording image and tells the capture listener.
 */
class StartClickHandler implements View.OnClickListener {
    final TestingCaptureLayout layout;

    StartClickHandler(TestingCaptureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The images swap before the listener runs, and still swap when no capture listener is
        // set.
        layout.startImage.setVisibility(View.GONE);
        layout.recordingImage.setVisibility(View.VISIBLE);
        if (layout.ivCaptureListener != null) {
            layout.ivCaptureListener.onClick();
        }
    }
}
