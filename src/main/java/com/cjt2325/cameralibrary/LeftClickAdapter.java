package com.cjt2325.cameralibrary;

import com.cjt2325.cameralibrary.listener.ButtonClickListener;

/** The capture bar's left button, passed to the view's left click listener. */
class LeftClickAdapter implements ButtonClickListener {
    final TestingLandscapeJCameraView view;

    LeftClickAdapter(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void onClick() {
        // The view's listener is read at click time, so one set later still takes effect.
        if (view.leftClickListener != null) {
            view.leftClickListener.onClick();
        }
    }
}
