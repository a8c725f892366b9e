package com.cjt2325.cameralibrary;

import com.cjt2325.cameralibrary.listener.ButtonClickListener;

/** The capture bar's right button, passed to the view's right click listener. */
class RightClickAdapter implements ButtonClickListener {
    final TestingLandscapeJCameraView view;

    RightClickAdapter(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void onClick() {
        // The view's listener is read at click time, so one set later still takes effect.
        if (view.rightClickListener != null) {
            view.rightClickListener.onClick();
        }
    }
}
