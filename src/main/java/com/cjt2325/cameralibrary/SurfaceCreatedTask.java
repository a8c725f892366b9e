package com.cjt2325.cameralibrary;

import android.hardware.Camera;

/**
 * Opens the camera off the UI thread; its preview frames (NV21) become the view's frameData for
 * the detection loop.
 */
class SurfaceCreatedTask extends Thread {
    final TestingLandscapeJCameraView view;

    SurfaceCreatedTask(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The listener is set before opening so the first frames already reach the view; each
        // frame replaces frameData and the preview size.
        VideoRecordManager.getInstance().setPreviewFrameListener((data, camera) -> {
            Camera.Size size = camera.getParameters().getPreviewSize();
            view.previewWidth = size.width;
            view.previewHeight = size.height;
            view.frameData = data;
        });
        VideoRecordManager.getInstance().openCamera(view);
    }
}
