package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.cjt2325.cameralibrary.listener.CameraErrorListener;
import com.cjt2325.cameralibrary.listener.MediaCaptureListener;
import com.cjt2325.cameralibrary.listener.SideButtonListener;
import com.cjt2325.cameralibrary.listener.TypeListener;
import com.cjt2325.cameralibrary.state.CameraStateManager;

import uni.dcloud.io.uniplugin_videoutil.R;

/**
 * Photo camera: the start image takes a picture, handed to the capture listener; once the caller
 * calls finishCapture() the confirm / cancel buttons go to the confirm listener.
 */
public class ShopJCameraView extends FrameLayout implements VideoRecordManager.RecordListener, SurfaceHolder.Callback,
        com.cjt2325.cameralibrary.view.CaptureViewCallback {

    public interface ConfirmListener {
        void cancel();

        void confirm();
    }

    private final CameraStateManager stateManager;
    private final VideoView videoPreview;
    private final FoucsView focusView;
    private final ShopCaptureLayout captureLayout;
    private float previewRatio = 16f / 9f;
    private Bitmap photo;
    private ConfirmListener confirmListener;
    private MediaCaptureListener jCameraListener;
    private SideButtonListener leftClickListener;
    private SideButtonListener rightClickListener;

    public ShopJCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateManager = new CameraStateManager(context, this, this);
        View view = LayoutInflater.from(context).inflate(R.layout.shop_camera_view_util, this);
        videoPreview = view.findViewById(R.id.video_preview);
        focusView = view.findViewById(R.id.fouce_view);
        captureLayout = view.findViewById(R.id.capture_layout);
        videoPreview.getHolder().addCallback(this);
        captureLayout.setIvCaptureListener(stateManager::capture);
        captureLayout.setTypeLisenter(new TypeListener() {
            @Override
            public void confirm() {
                if (confirmListener != null) {
                    confirmListener.confirm();
                }
            }

            @Override
            public void cancel() {
                captureLayout.showIdleState();
                if (confirmListener != null) {
                    confirmListener.cancel();
                }
            }
        });
        captureLayout.setLeftClickListener(() -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        captureLayout.setRightClickListener(() -> {
            if (rightClickListener != null) {
                rightClickListener.onClick();
            }
        });
    }

    public void setSaveVideoPath(String path) {
        VideoRecordManager.getInstance().setSaveVideoPath(path);
    }

    public void setFeatures(int state) {
        captureLayout.setButtonFeatures(state);
    }

    public void setErrorLisenter(CameraErrorListener errorListener) {
        VideoRecordManager.getInstance().setErrorListener(errorListener);
    }

    public void setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setJCameraLisenter(MediaCaptureListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(SideButtonListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(SideButtonListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /** All pictures taken: offer confirm / cancel. */
    public void finishCapture() {
        captureLayout.showSideButtons();
    }

    public void onResume() {
        VideoRecordManager.getInstance().registerContext(getContext());
        stateManager.startPreview(videoPreview.getHolder(), previewRatio);
    }

    public void onPause() {
        VideoRecordManager.getInstance().setActive(false);
        VideoRecordManager.getInstance().unregisterContext(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stateManager.focus(event.getX(), event.getY(), () -> focusView.setVisibility(INVISIBLE));
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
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

    @Override
    public void onStateChanged(int state) {
        stateManager.startPreview(videoPreview.getHolder(), previewRatio);
        captureLayout.showIdleState();
    }

    @Override
    public void onCaptureState(int type) {
        if (jCameraListener != null && photo != null) {
            jCameraListener.captureSuccess(photo);
        }
    }

    @Override
    public void onCaptured(Bitmap bitmap, String videoPath) {
        photo = bitmap;
        captureLayout.showIdleState();
        stateManager.startPreview(videoPreview.getHolder(), previewRatio);
        onCaptureState(1);
    }

    @Override
    public boolean showFocus(float x, float y) {
        if (y > captureLayout.getTop()) {
            return false;
        }
        focusView.setVisibility(VISIBLE);
        focusView.setX(x - focusView.getWidth() / 2f);
        focusView.setY(y - focusView.getHeight() / 2f);
        return true;
    }
}
