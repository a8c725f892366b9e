/*
 * Called with no details; VideoRecordManager calls it when Camera.open throws.
 */
package com.cjt2325.cameralibrary.listener;

/**
 * 相机打开或录制出错
 */
public interface CameraErrorListener {
    void onError();
}
