package com.cjt2325.cameralibrary;

/** Recording could not start: back to the capture state. */
class ResumeRecordListener implements VideoRecordManager.RecordErrorListener {
    final TestingLandscapeJCameraView view;

    ResumeRecordListener(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void onError() {
        view.onStateChanged(1);
    }
}
