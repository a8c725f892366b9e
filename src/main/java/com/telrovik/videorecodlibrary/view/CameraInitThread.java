/*
 * Opens the camera through the shared VideoRecordManager on a separate thread, passing it the
 * owning view.
 */
package com.telrovik.videorecodlibrary.view;

/**
 * 相机初始化线程
 */
class CameraInitThread extends Thread {
    final TestingJCameraView view;

    CameraInitThread(TestingJCameraView testingJCameraView) {
        view = testingJCameraView;
    }

    @Override
    public void run() {
        com.cjt2325.cameralibrary.VideoRecordManager.getInstance().openCamera(view);
    }
}
