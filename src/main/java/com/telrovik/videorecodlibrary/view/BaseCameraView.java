package com.telrovik.videorecodlibrary.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.VideoRecordManager;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.telrovik.videorecodlibrary.listener.OpenCvLoadListener;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import uni.dcloud.io.uniplugin_videoutil.R;

/**
 * OpenCV camera view: loads OpenCV when attached (onOpenCvLoadSuccess / onOpenCvLoadFail, and the load
 * listener's onLoadSuccess / onLoadFail), shows the camera preview and hands every preview frame to
 * onCameraFrame as RGBA and gray Mats; onCameraViewStarted gets the frame size once the preview runs.
 * OpenCV's Java API comes from org.openpnp:opencv, whose desktop native library nu.pattern.OpenCV
 * loads on this JVM (linux x86_64 / ARMv8, mac, windows); the Android build (org.opencv:opencv) would
 * load its own libopencv_java4 instead. The preview surface shows the camera itself; the Mat returned by
 * onCameraFrame is not drawn again.
 */
public abstract class BaseCameraView extends FrameLayout implements SurfaceHolder.Callback, VideoRecordManager.CameraOpenListener {

    /** A camera frame, as OpenCV's CameraBridgeViewBase.CvCameraViewFrame. */
    public interface CvCameraViewFrame {
        Mat rgba();

        Mat gray();
    }

    /** The latest frame for display (gray) and for detection (RGBA). */
    protected volatile Mat grayFrame;
    protected volatile Mat rgbaFrame;
    private final SurfaceView preview;
    private OpenCvLoadListener openCvLoadListener;

    public BaseCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        preview.setId(R.id.video_preview);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The surface callbacks drive the camera: opened on create, released on destroy.
        preview.getHolder().addCallback(this);
    }

    public abstract void onOpenCvLoadFail();

    public abstract void onOpenCvLoadSuccess();

    public abstract void onCameraViewStarted(int width, int height);

    public abstract Mat onCameraFrame(CvCameraViewFrame inputFrame);

    public void setOpenCvLoadListener(OpenCvLoadListener listener) {
        openCvLoadListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean loaded;
        // Runs on every attach, so a view detached and attached again loads and notifies again.
        try {
            // Throwable is caught because a failed native load surfaces as an Error such as
            // UnsatisfiedLinkError, not an Exception.
            nu.pattern.OpenCV.loadLocally();
            loaded = true;
        } catch (Throwable e) {
            LogUtil.i("OpenCV native library not loaded: " + e);
            loaded = false;
        }
        // On both paths the subclass hook runs before the listener.
        if (loaded) {
            onOpenCvLoadSuccess();
        } else {
            onOpenCvLoadFail();
        }
        if (openCvLoadListener != null) {
            if (loaded) {
                openCvLoadListener.onLoadSuccess();
            } else {
                openCvLoadListener.onLoadFail();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The frame listener is set before the camera opens, so the first preview frames reach
        // deliver.
        VideoRecordManager.getInstance().setPreviewFrameListener(this::deliver);
        // Opened on a new thread so the UI thread does not wait for the camera.
        new Thread(() -> VideoRecordManager.getInstance().openCamera(this)).start();
    }

    @Override
    public void restartPreview() {
        VideoRecordManager.getInstance().startPreview(preview.getHolder(), 0);
        // The subclass gets the preview size, not the view size; a null size skips the call.
        Camera.Size size = VideoRecordManager.getInstance().getPreviewSize();
        if (size != null) {
            onCameraViewStarted(size.width, size.height);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The listener is cleared before release, so no frame reaches deliver once the camera is
        // gone.
        VideoRecordManager.getInstance().setPreviewFrameListener(null);
        VideoRecordManager.getInstance().releaseCamera();
    }

    /** An NV21 preview frame into RGBA and gray Mats, then onCameraFrame. */
    private void deliver(byte[] nv21, Camera camera) {
        // Read for every frame, so a change of preview size is picked up.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full-size Y plane followed by interleaved VU at half resolution, hence height
        // * 3 / 2 rows: 640x480 gives a Mat of 720 rows by 640 columns, one channel.
        Mat yuv = new Mat(size.height * 3 / 2, size.width, CvType.CV_8UC1);
        yuv.put(0, 0, nv21);
        final Mat rgba = new Mat();
        Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21, 4);
        // The gray Mat is the Y plane, the first height rows, and shares memory with yuv.
        final Mat gray = yuv.submat(0, size.height, 0, size.width);
        onCameraFrame(new CvCameraViewFrame() {
            @Override
            public Mat rgba() {
                return rgba;
            }

            @Override
            public Mat gray() {
                return gray;
            }
        });
    }
}
