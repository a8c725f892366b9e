package com.cjt2325.cameralibrary.view;

import android.graphics.Bitmap;

/**
 * What the camera state manager asks of the camera view.
 */
public interface CaptureViewCallback {
    /** 1 photo, 2 video, 3 too short, 4 preview: back to the capture state */
    void onStateChanged(int state);

    /** 1 photo, 2 video: the result was confirmed */
    void onCaptureState(int type);

    /** a photo (videoPath null) or a recorded video with its first frame */
    void onCaptured(Bitmap bitmap, String videoPath);

    /**
     * CameraStateManager starts autofocus only when this returns true.
     */
    boolean showFocus(float x, float y);
}
