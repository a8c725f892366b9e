/*
 * Turns capture-button events into calls on the landscape view's camera state manager: a tap
 * captures a picture, a long press records to the preview surface, and a release stops the
 * recording. A stop is passed to stopRecord with false for a normal end or true for a too-short
 * one, together with the elapsed time.
 */
package com.cjt2325.cameralibrary;

import com.cjt2325.cameralibrary.listener.CaptureListener;

/** The capture button: picture, record start / end / too short, zoom, through the view's camera state manager. */
class CameraStateCaptureListener implements CaptureListener {
    final TestingLandscapeJCameraView view;

    CameraStateCaptureListener(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void takePictures() {
        view.stateManager.capture();
    }

    @Override
    public void recordStart() {
        // Recording draws on the same surface and ratio as the preview.
        view.stateManager.record(view.videoPreview.getHolder().getSurface(), view.previewRatio);
    }

    @Override
    public void recordEnd(long time) {
        view.stateManager.stopRecord(false, time);
    }

    @Override
    public void recordShort(long time) {
        view.stateManager.stopRecord(true, time);
    }

    @Override
    public void recordZoom(float zoom) {
        // The zoom value is passed through unchanged, together with a fixed second argument.
        view.stateManager.zoom(zoom, 144);
    }
}
