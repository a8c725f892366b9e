package com.cjt2325.cameralibrary;

import com.cjt2325.cameralibrary.listener.CaptureListener;

/**
 * Forwards the capture button to the layout's capture listener; a finished recording brings in the side buttons.
 */
class CaptureCallback implements CaptureListener {
    final TestingCaptureLayout layout;

    CaptureCallback(TestingCaptureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void takePictures() {
        if (layout.captureListener != null) {
            layout.captureListener.takePictures();
        }
    }

    @Override
    public void recordStart() {
        if (layout.captureListener != null) {
            layout.captureListener.recordStart();
        }
    }

    @Override
    public void recordEnd(long time) {
        if (layout.captureListener != null) {
            layout.captureListener.recordEnd(time);
        }
        layout.slideSideButtonsIn();
    }

    @Override
    public void recordShort(long time) {
        if (layout.captureListener != null) {
            layout.captureListener.recordShort(time);
        }
    }

    @Override
    public void recordZoom(float zoom) {
        if (layout.captureListener != null) {
            layout.captureListener.recordZoom(zoom);
        }
    }
}
