/*
 * Forwards each camera view action unchanged to the VideoRecordManager singleton. The asynchronous
 * picture and recording results come back through CaptureViewCallback. A photo reaches the view as
 * onCaptured with a null path, and a finished video as onCaptured with its first frame and path. A
 * too-short recording arrives as onStateChanged(3). Focus requests go to the view first.
 */
package com.cjt2325.cameralibrary.state;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.cjt2325.cameralibrary.VideoRecordManager;
import com.cjt2325.cameralibrary.view.CaptureViewCallback;

/**
 * Turns the camera view's actions into VideoRecordManager calls and reports the outcome back to the view.
 */
public class CameraStateManager {
    private final Context context;
    private final CaptureViewCallback view;
    private final VideoRecordManager.CameraOpenListener cameraOpenListener;

    public CameraStateManager(Context context, CaptureViewCallback view, VideoRecordManager.CameraOpenListener cameraOpenListener) {
        this.context = context;
        this.view = view;
        this.cameraOpenListener = cameraOpenListener;
    }

    public void startPreview(SurfaceHolder holder, float ratio) {
        VideoRecordManager.getInstance().startPreview(holder, ratio);
    }

    public void switchCamera(SurfaceHolder holder, float ratio) {
        VideoRecordManager.getInstance().switchCamera(holder, ratio);
    }

    public void capture() {
        VideoRecordManager.getInstance().takePicture(new VideoRecordManager.TakePictureCallback() {
            @Override
            public void captureResult(Bitmap bitmap) {
                view.onCaptured(bitmap, null);
            }
        });
    }

    public void record(Surface surface, float ratio) {
        VideoRecordManager.getInstance().startRecord(surface, ratio);
    }

    /**
     * The callback runs only if a recording was in progress, so stopping without one leaves the
     * view unchanged.
     */
    public void stopRecord(final boolean isShort, long time) {
        VideoRecordManager.getInstance().stopRecord(isShort, new VideoRecordManager.StopRecordCallback() {
            @Override
            public void recordResult(String url, Bitmap firstFrame) {
                if (isShort) {
                    view.onStateChanged(3);
                } else {
                    view.onCaptured(firstFrame, url);
                }
            }
        });
    }

    public void setFlashMode(String mode) {
        VideoRecordManager.getInstance().setFlashMode(mode);
    }

    public void zoom(float zoom, int type) {
        VideoRecordManager.getInstance().setZoom(zoom, type);
    }

    /**
     * The camera focuses only when showFocus returns true, which lets the view refuse a tap;
     * callback then runs once autofocus ends.
     */
    public void focus(float x, float y, VideoRecordManager.FocusCallback callback) {
        if (view.showFocus(x, y)) {
            VideoRecordManager.getInstance().handleFocus(x, y, callback);
        }
    }
}
