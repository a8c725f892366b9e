package com.telrovik.videorecodlibrary.listener;

/**
 * Told by BaseCameraView, when it is attached, whether OpenCV loaded.
 */
public interface OpenCvLoadListener {

    /**
     * BaseCameraView calls only onLoadSuccess or onLoadFail, once per attach, never this.
     */
    void onLoadStart();

    void onLoadSuccess();

    void onLoadFail();
}
