/*
 * Stand-in for BGAQRCode-Android's QRCodeView (cn.bingoogolapple.qrcode:zxing, not served on Maven Central).
 * Replaces only the members the app calls: a camera view over android.hardware.Camera that, while spotting, takes
 * preview frames and hands them to the subclass to decode (ZXingView decodes with com.google.zxing:core); a decoded
 * text goes to Delegate.onScanQRCodeSuccess on the main thread and spotting stops, as in the library.
 * The library's scan-box drawing and preview surface are left out: the view itself stays empty.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {
    protected Camera mCamera;
    protected Delegate mDelegate;
    private boolean mSpotAble;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the back camera and starts its preview, without recognising yet. */
    public void startCamera() {
        if (mCamera != null) return;
        try {
            mCamera = Camera.open();
            mCamera.startPreview();
            if (mSpotAble) mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            mCamera = null;
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        mSpotAble = false;
        if (mCamera == null) return;
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    /** Starts recognising the preview frames. */
    public void startSpotAndShowRect() {
        mSpotAble = true;
        if (mCamera != null) mCamera.setOneShotPreviewCallback(this);
    }

    public void stopSpotAndHiddenRect() {
        mSpotAble = false;
        if (mCamera != null) mCamera.setPreviewCallback(null);
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) return;
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(mode);
        mCamera.setParameters(parameters);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mSpotAble || data == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        final String result = processData(data, size.width, size.height);
        if (result == null) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        mSpotAble = false;
        mHandler.post(() -> {
            if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
        });
    }

    /** Decodes one NV21 preview frame; null when it holds no code. */
    protected abstract String processData(byte[] data, int width, int height);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
