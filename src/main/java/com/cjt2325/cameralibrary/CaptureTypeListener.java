package com.cjt2325.cameralibrary;

/** Confirm / cancel of a capture, passed to the confirm listener; cancel goes back to capturing. */
class CaptureTypeListener implements com.cjt2325.cameralibrary.listener.TypeListener {
    final TestingLandscapeJCameraView view;

    CaptureTypeListener(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void confirm() {
        if (view.confirmListener != null) {
            view.confirmListener.onConfirm();
        }
    }

    @Override
    public void cancel() {
        // The view goes back to state 1 before the confirm listener hears of the cancel.
        view.onStateChanged(1);
        if (view.confirmListener != null) {
            view.confirmListener.cancel();
        }
    }
}
