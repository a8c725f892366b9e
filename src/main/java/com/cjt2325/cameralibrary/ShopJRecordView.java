/*
 * Landscape video recorder built on the shared preview base. A tap on the start image notes the
 * time and starts recording to the preview surface. A tap on the recording image stops it and
 * flags it as short when under MIN_DURATION. The finished video's path and first frame are stored,
 * a thumbnail appears, and the side buttons slide in. Confirm passes the path and frame to the
 * capture listener. Cancel deletes the file, resets the screen and tells the ConfirmListener.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.listener.TypeListener;
import com.cjt2325.cameralibrary.util.FileUtil;

import uni.dcloud.io.uniplugin_videoutil.R;

/**
 * Landscape video recorder for a shop front: start image records, recording image stops; the
 * recorded video is then confirmed (to the capture listener) or discarded.
 */
public class ShopJRecordView extends BaseJCameraView {
    /**
     * Milliseconds; a stop sooner than this is reported to the state manager as too short.
     */
    private static final long MIN_DURATION = 1500;

    public interface ConfirmListener {
        void cancel();
    }

    private final ImageView smallBmpView;
    private final TestingLandscapeCaptureLayout captureLayout;
    /**
     * Uptime in milliseconds when the current recording was started.
     */
    private long recordStart;
    /**
     * Path of the last finished video; null until one arrives and again after a cancel.
     */
    private String videoPath;
    private Bitmap firstFrame;
    private ConfirmListener confirmListener;

    public ShopJRecordView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.shop_record_view_util);
        smallBmpView = findViewById(R.id.iv_bmp_small);
        captureLayout = findViewById(R.id.capture_layout);
        captureLayout.setIvCaptureListener(() -> {
            // The time is taken before recording starts, so any setup delay is counted as
            // recording time.
            recordStart = SystemClock.uptimeMillis();
            stateManager.record(videoPreview.getHolder().getSurface(), previewRatio);
        });
        captureLayout.setIvCaptureIngListener(() -> {
            long time = SystemClock.uptimeMillis() - recordStart;
            // For example, a stop after 1200 ms passes short = true, while one after 2000 ms
            // passes false.
            stateManager.stopRecord(time < MIN_DURATION, time);
        });
        captureLayout.setTypeLisenter(new TypeListener() {
            @Override
            public void confirm() {
                // Confirm delivers the stored video, then restarts the preview and resets the bar.
                onCaptureState(2);
            }

            @Override
            public void cancel() {
                // State 2 deletes the video file before the listener is told of the cancel.
                onStateChanged(2);
                if (confirmListener != null) {
                    confirmListener.cancel();
                }
            }
        });
        captureLayout.setLeftClickListener(this::leftClick);
        captureLayout.setRightClickListener(this::rightClick);
    }

    public void setFeatures(int state) {
        captureLayout.setButtonFeatures(state);
    }

    public void setMediaQuality(int quality) {
        VideoRecordManager.getInstance().setMediaQuality(quality);
    }

    public void setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onStateChanged(int state) {
        // Deleting and then clearing the path stops a later confirm from delivering a file that no
        // longer exists.
        if (state == 2) {
            FileUtil.deleteFile(videoPath);
            videoPath = null;
        } else if (state == 3) {
            captureLayout.setTextWithAnimation("录制时间过短");
        }
        // Every state change hides the thumbnail, restarts the preview and returns the bar to
        // idle.
        smallBmpView.setVisibility(GONE);
        stateManager.startPreview(videoPreview.getHolder(), previewRatio);
        captureLayout.showIdleState();
    }

    @Override
    public void onCaptureState(int type) {
        stateManager.startPreview(videoPreview.getHolder(), previewRatio);
        // Nothing is delivered when no video is stored, for example after a cancel.
        if (jCameraListener != null && videoPath != null) {
            jCameraListener.onCaptureResult(videoPath, firstFrame);
        }
        captureLayout.showIdleState();
    }

    @Override
    public void onCaptured(Bitmap bitmap, String path) {
        videoPath = path;
        firstFrame = bitmap;
        // With no first frame, the thumbnail stays hidden, but the video is still kept and can be
        // confirmed.
        if (bitmap != null) {
            smallBmpView.setImageBitmap(bitmap);
            smallBmpView.setVisibility(VISIBLE);
        }
        // Sliding in the side buttons is what offers confirm and cancel for this video.
        captureLayout.slideSideButtonsIn();
    }

    @Override
    public boolean showFocus(float x, float y) {
        // The capture bar sits to the right, so a touch right of its left edge gets no focus ring
        // and returns false.
        if (x > captureLayout.getLeft()) {
            return false;
        }
        return placeFocus(x, y);
    }
}
