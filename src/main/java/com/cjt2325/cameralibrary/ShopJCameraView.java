/*
 * Photo camera screen built on the shared preview base. The start image asks the state manager to
 * capture. Each captured bitmap is kept, the bar returns to idle, the preview restarts, and the
 * bitmap goes to the capture listener's captureSuccess. The host calls finishCapture to show the
 * confirm and cancel buttons, whose taps go to the ConfirmListener; cancel first returns the bar
 * to idle.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.cjt2325.cameralibrary.listener.TypeListener;

import uni.dcloud.io.uniplugin_videoutil.R;

/**
 * Photo camera: the start image takes a picture, handed to the capture listener; once the caller
 * calls finishCapture() the confirm / cancel buttons go to the confirm listener.
 */
public class ShopJCameraView extends BaseJCameraView {

    public interface ConfirmListener {
        void cancel();

        void confirm();
    }

    private final ShopCaptureLayout captureLayout;
    /**
     * The most recent captured bitmap; until a capture arrives it is null, and nothing is
     * delivered.
     */
    private Bitmap photo;
    private ConfirmListener confirmListener;

    public ShopJCameraView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.shop_camera_view_util);
        captureLayout = findViewById(R.id.capture_layout);
        // A tap on the start image calls the state manager's capture directly.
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
                // The bar returns to idle before the listener hears of the cancel.
                captureLayout.showIdleState();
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

    public void setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /** All pictures taken: offer confirm / cancel. */
    public void finishCapture() {
        // Nothing here shows the side buttons after a capture; they appear only when the host
        // calls this.
        captureLayout.showSideButtons();
    }

    @Override
    public void onStateChanged(int state) {
        // The state value is ignored: every change restarts the preview and resets the bar.
        stateManager.startPreview(videoPreview.getHolder(), previewRatio);
        captureLayout.showIdleState();
    }

    @Override
    public void onCaptureState(int type) {
        // The type is ignored; the stored photo is delivered only when both a listener and a photo
        // exist.
        if (jCameraListener != null && photo != null) {
            jCameraListener.captureSuccess(photo);
        }
    }

    @Override
    public void onCaptured(Bitmap bitmap, String videoPath) {
        // The photo is stored first, so the delivery at the end of this method can find it.
        photo = bitmap;
        captureLayout.showIdleState();
        stateManager.startPreview(videoPreview.getHolder(), previewRatio);
        onCaptureState(1);
    }

    @Override
    public boolean showFocus(float x, float y) {
        // A touch below the top edge of the capture bar is on the bar, so no focus ring is shown
        // and false is returned.
        if (y > captureLayout.getTop()) {
            return false;
        }
        return placeFocus(x, y);
    }
}
