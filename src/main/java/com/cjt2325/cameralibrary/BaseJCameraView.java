/*
 * Hosts a camera preview in an inflated layout and ties the preview surface's lifecycle to the
 * shared VideoRecordManager: surface creation opens the camera on a background thread, and surface
 * destruction releases it. onResume and onPause register and unregister the context. Preview
 * restarts, focus and recording go through a CameraStateManager that receives this view as both
 * its second and third argument. A touch-down asks for focus, placeFocus moves the ring, and the
 * focus callback hides it again. Subclasses supply the layout and the capture-view callbacks.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.cjt2325.cameralibrary.listener.CameraErrorListener;
import com.cjt2325.cameralibrary.listener.MediaCaptureListener;
import com.cjt2325.cameralibrary.listener.ButtonClickListener;
import com.cjt2325.cameralibrary.state.CameraStateManager;

import uni.dcloud.io.uniplugin_videoutil.R;

/**
 * What the shop photo and shop record views share: the preview surface and its camera, focus on touch,
 * and the listeners the activity sets.
 */
abstract class BaseJCameraView extends FrameLayout implements VideoRecordManager.CameraOpenListener, SurfaceHolder.Callback,
        com.cjt2325.cameralibrary.view.CaptureViewCallback {

    final CameraStateManager stateManager;
    final VideoView videoPreview;
    final FoucsView focusView;
    /**
     * Width-to-height ratio passed to every preview start, about 1.78 by default.
     */
    float previewRatio = 16f / 9f;
    MediaCaptureListener jCameraListener;
    private ButtonClickListener leftClickListener;
    private ButtonClickListener rightClickListener;

    BaseJCameraView(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        // Built before the layout is inflated, so it exists before any surface callback can reach
        // this view.
        stateManager = new CameraStateManager(context, this, this);
        View view = LayoutInflater.from(context).inflate(layout, this);
        videoPreview = view.findViewById(R.id.video_preview);
        focusView = view.findViewById(R.id.fouce_view);
        // Without this registration the surface callbacks never run, so the camera would neither
        // open nor be released.
        videoPreview.getHolder().addCallback(this);
    }

    /** The capture layout's left side button. */
    void leftClick() {
        if (leftClickListener != null) {
            leftClickListener.onClick();
        }
    }

    /** The capture layout's right side button. */
    void rightClick() {
        if (rightClickListener != null) {
            rightClickListener.onClick();
        }
    }

    public void setSaveVideoPath(String path) {
        VideoRecordManager.getInstance().setSaveVideoPath(path);
    }

    public void setErrorLisenter(CameraErrorListener errorListener) {
        VideoRecordManager.getInstance().setErrorListener(errorListener);
    }

    public void setJCameraLisenter(MediaCaptureListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ButtonClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(ButtonClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * The context is registered before the preview starts, so the manager knows the host before
     * the camera is used.
     */
    public void onResume() {
        VideoRecordManager.getInstance().registerContext(getContext());
        stateManager.startPreview(videoPreview.getHolder(), previewRatio);
    }

    public void onPause() {
        // The manager is marked inactive before the context is unregistered; the camera itself is
        // released later, in surfaceDestroyed.
        VideoRecordManager.getInstance().setActive(false);
        VideoRecordManager.getInstance().unregisterContext(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first finger-down of a gesture starts a focus; moves and releases are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stateManager.focus(event.getX(), event.getY(), () -> focusView.setVisibility(INVISIBLE));
        }
        // Returning true for every event keeps this view as the receiver of the rest of the
        // gesture.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opening the camera runs on a new thread, so the UI thread is not blocked; this view is
        // passed as the open listener.
        new Thread(() -> VideoRecordManager.getInstance().openCamera(this)).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        VideoRecordManager.getInstance().releaseCamera();
    }

    @Override
    public void restartPreview() {
        VideoRecordManager.getInstance().startPreview(videoPreview.getHolder(), previewRatio);
    }

    /** Shows the focus ring centred on (x, y). */
    boolean placeFocus(float x, float y) {
        focusView.setVisibility(VISIBLE);
        // Centres the ring on the touch: a touch at x 300 with a 120 px wide ring sets its left
        // edge to 240.
        focusView.setX(x - focusView.getWidth() / 2f);
        focusView.setY(y - focusView.getHeight() / 2f);
        // The result is true in every case, so callers can return it as "focus shown".
        return true;
    }
}
