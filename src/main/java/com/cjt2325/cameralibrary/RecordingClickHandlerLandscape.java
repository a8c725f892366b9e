package com.cjt2325.cameralibrary;

import android.view.View;

/**
 * Recording image: back to the start image and tells the recording listener.
 */
class RecordingClickHandlerLandscape implements View.OnClickListener {
    final TestingLandscapeCaptureLayout layout;

    RecordingClickHandlerLandscape(TestingLandscapeCaptureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The images are swapped first, so the start image returns even when no recording listener
        // is set.
        layout.recordingImage.setVisibility(View.GONE);
        layout.startImage.setVisibility(View.VISIBLE);
        if (layout.ivCaptureIngListener != null) {
            layout.ivCaptureIngListener.onClick();
        }
    }
}
