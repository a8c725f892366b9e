/*
 * Forwards the capture layout's right-button click to the listener set on the view.
 */
package com.telrovik.videorecodlibrary.view;

/**
 * 右侧按钮监听，转发给外部设置的右侧监听
 */
class RightClickAdapter implements com.cjt2325.cameralibrary.listener.ButtonClickListener {
    final TestingJCameraView view;

    RightClickAdapter(TestingJCameraView testingJCameraView) {
        view = testingJCameraView;
    }

    @Override
    public void onClick() {
        // Clicks are dropped while no right listener is set.
        if (view.rightListener != null) {
            view.rightListener.onClick();
        }
    }
}
