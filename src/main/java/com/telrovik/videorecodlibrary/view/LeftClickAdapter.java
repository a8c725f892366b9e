/*
 * Forwards the capture layout's left-button click to the listener set on the view.
 */
package com.telrovik.videorecodlibrary.view;

/**
 * 左侧按钮监听，转发给外部设置的左侧监听
 */
class LeftClickAdapter implements com.cjt2325.cameralibrary.listener.ButtonClickListener {
    final TestingJCameraView view;

    LeftClickAdapter(TestingJCameraView testingJCameraView) {
        view = testingJCameraView;
    }

    @Override
    public void onClick() {
        // Clicks are dropped while no left listener is set.
        if (view.leftListener != null) {
            view.leftListener.onClick();
        }
    }
}
