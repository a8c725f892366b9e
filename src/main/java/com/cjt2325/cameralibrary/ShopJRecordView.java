package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.cjt2325.cameralibrary.listener.CameraErrorListener;
import com.cjt2325.cameralibrary.listener.MediaCaptureListener;
import com.cjt2325.cameralibrary.listener.SideButtonListener;
import com.cjt2325.cameralibrary.listener.TypeListener;
import com.cjt2325.cameralibrary.state.CameraStateManager;
import com.cjt2325.cameralibrary.util.FileUtil;

import uni.dcloud.io.uniplugin_videoutil.R;

/**
 * Landscape video recorder for a shop front: start image records, recording image stops; the
 * recorded video is then confirmed (to the capture listener) or discarded.
 */
public class ShopJRecordView extends FrameLayout implements VideoRecordManager.RecordListener, SurfaceHolder.Callback,
        com.cjt2325.cameralibrary.view.CaptureViewCallback {
    private static final long MIN_DURATION = 1500;

    public interface ConfirmListener {
        void cancel();
    }

    private final CameraStateManager stateManager;
    private final VideoView videoPreview;
    private final ImageView smallBmpView;
    private final FoucsView focusView;
    private final TestingLandscapeCaptureLayout captureLayout;
    private float previewRatio = 16f / 9f;
    private long recordStart;
    private String videoPath;
    private Bitmap firstFrame;
    private ConfirmListener confirmListener;
    private MediaCaptureListener jCameraListener;
    private SideButtonListener leftClickListener;
    private SideButtonListener rightClickListener;

    public ShopJRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateManager = new CameraStateManager(context, this, this);
        View view = LayoutInflater.from(context).inflate(R.layout.shop_record_view_util, this);
        videoPreview = view.findViewById(R.id.video_preview);
        smallBmpView = view.findViewById(R.id.iv_bmp_small);
        focusView = view.findViewById(R.id.fouce_view);
        captureLayout = view.findViewById(R.id.capture_layout);
        videoPreview.getHolder().addCallback(this);
        captureLayout.setIvCaptureListener(() -> {
            recordStart = SystemClock.uptimeMillis();
            stateManager.record(videoPreview.getHolder().getSurface(), previewRatio);
        });
        captureLayout.setIvCaptureIngListener(() -> {
            long time = SystemClock.uptimeMillis() - recordStart;
            stateManager.stopRecord(time < MIN_DURATION, time);
        });
        captureLayout.setTypeLisenter(new TypeListener() {
            @Override
            public void confirm() {
                onCaptureState(2);
            }

            @Override
            public void cancel() {
                onStateChanged(2);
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

    public void setMediaQuality(int quality) {
        VideoRecordManager.getInstance().setMediaQuality(quality);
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
        if (state == 2) {
            FileUtil.deleteFile(videoPath);
            videoPath = null;
        } else if (state == 3) {
            captureLayout.setTextWithAnimation("录制时间过短");
        }
        smallBmpView.setVisibility(GONE);
        stateManager.startPreview(videoPreview.getHolder(), previewRatio);
        captureLayout.showIdleState();
    }

    @Override
    public void onCaptureState(int type) {
        stateManager.startPreview(videoPreview.getHolder(), previewRatio);
        if (jCameraListener != null && videoPath != null) {
            jCameraListener.onCaptureResult(videoPath, firstFrame);
        }
        captureLayout.showIdleState();
    }

    @Override
    public void onCaptured(Bitmap bitmap, String path) {
        videoPath = path;
        firstFrame = bitmap;
        if (bitmap != null) {
            smallBmpView.setImageBitmap(bitmap);
            smallBmpView.setVisibility(VISIBLE);
        }
        captureLayout.slideSideButtonsIn();
    }

    @Override
    public boolean showFocus(float x, float y) {
        if (x > captureLayout.getLeft()) {
            return false;
        }
        focusView.setVisibility(VISIBLE);
        focusView.setX(x - focusView.getWidth() / 2f);
        focusView.setY(y - focusView.getHeight() / 2f);
        return true;
    }
}
