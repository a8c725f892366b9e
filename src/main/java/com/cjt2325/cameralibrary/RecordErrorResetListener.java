package com.cjt2325.cameralibrary;

/** Recording could not start: back to the capture state. */
class RecordErrorResetListener implements VideoRecordManager.RecordErrorListener {
    final TestingLandscapeJCameraView view;

    RecordErrorResetListener(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void onError() {
        // Returns to state 1 so the capture controls can be used again.
        view.onStateChanged(1);
    }
}
