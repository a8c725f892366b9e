/*
 * Holds one process-wide Camera and MediaRecorder behind getInstance and moves them through open,
 * preview, picture and recording. openCamera must run before startPreview. startPreview forces
 * NV21 frames and installs FrameCallback, so lastFrame keeps the latest preview frame. takePicture
 * and startRecord both turn that frame into a bitmap through frameToBitmap. startRecord unlocks
 * the camera for the recorder, and releaseRecorder locks it back. Most camera calls are
 * synchronized on the instance; the plain setters and setActive are not.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.cjt2325.cameralibrary.listener.CameraErrorListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.cjt2325.cameralibrary.util.LogUtil;

import java.io.File;
import java.util.List;

/**
 * The one camera (android.hardware.Camera) and its MediaRecorder: open, preview, picture, record.
 */
public class VideoRecordManager {
    private static VideoRecordManager instance;

    /** Camera opened: the view restarts its preview. */
    public interface CameraOpenListener {
        void restartPreview();
    }

    /** Recording could not start. */
    public interface RecordErrorListener {
        void onError();
    }

    public interface FocusCallback {
        void focusSuccess();
    }

    public interface StopRecordCallback {
        void recordResult(String url, Bitmap firstFrame);
    }

    public interface TakePictureCallback {
        void captureResult(Bitmap bitmap);
    }

    private Camera camera;
    /**
     * Starts on the back camera; switchCamera flips it between back and front, and openCamera
     * opens whichever id it holds.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set only by a successful startPreview. It is cleared by stopPreview, setActive(false) and a
     * taken picture, and startPreview returns early while it is set.
     */
    private boolean previewing;
    private MediaRecorder recorder;
    private boolean recording;
    private String saveVideoPath;
    private String videoPath;
    /**
     * Video bit rate in bits per second, passed to setVideoEncodingBitRate; 1600000 is 1.6 Mbit/s.
     */
    private int mediaQuality = 1600000;
    /**
     * Wanted flash mode; applyFlash puts it on the camera only when the device lists it as
     * supported.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private Context context;
    private CameraErrorListener errorListener;
    private RecordErrorListener recordErrorListener;
    private Camera.PreviewCallback frameListener;
    /**
     * Written on every preview frame and read by the picture callback and startRecord; volatile so
     * those reads see the newest array.
     */
    private volatile byte[] lastFrame;
    /**
     * Bitmap of the preview frame taken when recording started, handed to the stop callback with
     * the video path.
     */
    private Bitmap firstFrame;

    public static synchronized VideoRecordManager getInstance() {
        if (instance == null) {
            instance = new VideoRecordManager();
        }
        return instance;
    }

    /**
     * Opens a camera only when none is open, so a second call reuses it. On failure errorListener
     * is told and listener is skipped; otherwise listener.restartPreview runs even if the camera
     * was already open.
     */
    public synchronized void openCamera(CameraOpenListener listener) {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                LogUtil.i("open camera failed: " + e);
                if (errorListener != null) {
                    errorListener.onError();
                }
                return;
            }
        }
        if (listener != null) {
            listener.restartPreview();
        }
    }

    /**
     * Does nothing without an open camera or while previewing, so the preview must be stopped
     * before a new ratio can take effect. Failures are only logged, and previewing stays false so
     * a later call can retry.
     */
    public synchronized void startPreview(SurfaceHolder holder, float ratio) {
        if (camera == null || previewing) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = previewSize(params, ratio);
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            // NV21 is the layout that frameToBitmap and the frame listener decode, so the format
            // is forced here.
            params.setPreviewFormat(ImageFormat.NV21);
            applyFlash(params);
            camera.setParameters(params);
            camera.setPreviewDisplay(holder);
            // Every frame passes through FrameCallback, which keeps lastFrame current for pictures
            // and recordings.
            camera.setPreviewCallback(new FrameCallback());
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            LogUtil.i("start preview failed: " + e);
        }
    }

    /** The preview size whose long/short side ratio is closest to the view's (either way up; 0: the first). */
    private Camera.Size previewSize(Camera.Parameters params, float ratio) {
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        // Ratios below 1 are inverted so portrait and landscape views compare alike: 0.5625 (9:16)
        // becomes about 1.778, which a 1920x1080 size matches exactly.
        ratio = ratio > 0 && ratio < 1 ? 1 / ratio : ratio;
        Camera.Size best = null;
        for (Camera.Size s : sizes == null ? java.util.Collections.<Camera.Size>emptyList() : sizes) {
            float r = Math.max(s.width, s.height) / (float) Math.min(s.width, s.height);
            // The first size is the starting pick, and a later one replaces it only when strictly
            // closer, so ties keep the earlier size. With 1.778 wanted, 1280x960 (1.333) is
            // replaced by a following 1280x720 (1.778).
            if (best == null || (ratio > 0 && Math.abs(r - ratio) < Math.abs(ratio(best) - ratio))) {
                best = s;
            }
        }
        return best;
    }

    private static float ratio(Camera.Size s) {
        return Math.max(s.width, s.height) / (float) Math.min(s.width, s.height);
    }

    /**
     * Inner class so it can write the manager's lastFrame before forwarding each frame to
     * frameListener.
     */
    class FrameCallback implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            lastFrame = data;
            if (frameListener != null) {
                frameListener.onPreviewFrame(data, cam);
            }
        }
    }

    /** Frames of the running preview (NV21) also go to this listener. */
    public void setPreviewFrameListener(Camera.PreviewCallback listener) {
        frameListener = listener;
    }

    /**
     * Null when no camera is open.
     */
    public Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    /**
     * Clears the frame callback before stopping, so no frames update lastFrame afterwards;
     * previewing is reset even with no camera.
     */
    public synchronized void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        previewing = false;
    }

    /**
     * Stops the preview first, then frees the camera and nulls it so the next openCamera opens a
     * fresh one.
     */
    public synchronized void releaseCamera() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Needs at least two cameras, or nothing changes. It flips cameraId, releases, reopens with no
     * listener, and restarts the preview itself because releaseCamera cleared previewing. If
     * reopening fails, startPreview finds no camera and returns.
     */
    public synchronized void switchCamera(SurfaceHolder holder, float ratio) {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        openCamera(null);
        startPreview(holder, ratio);
    }

    /**
     * Can only clear previewing, never set it: true keeps the current value, and false lets the
     * next startPreview run its setup again.
     */
    public void setActive(boolean active) {
        previewing = active && previewing;
    }

    public void registerContext(Context context) {
        this.context = context;
    }

    /**
     * Clears the stored context only when it is the same instance that was registered, so an older
     * owner cannot wipe a newer registration.
     */
    public void unregisterContext(Context context) {
        if (this.context == context) {
            this.context = null;
        }
    }

    public void setErrorListener(CameraErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setRecordErrorListener(RecordErrorListener recordErrorListener) {
        this.recordErrorListener = recordErrorListener;
    }

    public void setMediaQuality(int quality) {
        this.mediaQuality = quality;
    }

    /**
     * Creates the folder at once; startRecord creates it again before each recording.
     */
    public void setSaveVideoPath(String path) {
        this.saveVideoPath = path;
        new File(path).mkdirs();
    }

    /**
     * The mode is kept even with no camera open, and startPreview applies it once one opens.
     */
    public synchronized void setFlashMode(String mode) {
        flashMode = mode;
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            applyFlash(params);
            camera.setParameters(params);
        }
    }

    private void applyFlash(Camera.Parameters params) {
        List<String> modes = params.getSupportedFlashModes();
        if (modes != null && modes.contains(flashMode)) {
            params.setFlashMode(flashMode);
        }
    }

    /** One zoom step per 50 pixels of pinch change; type 144 recording, 145 capture (the same here). */
    public synchronized void setZoom(float zoom, int type) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported()) {
            return;
        }
        // The pinch delta is cut to whole steps toward zero, and the result is clamped to 0..max.
        // At zoom 10 with max 30, a 120 pixel pinch adds 2 to give 12, and -30 adds nothing.
        int value = Math.max(0, Math.min(params.getMaxZoom(), params.getZoom() + (int) (zoom / 50)));
        params.setZoom(value);
        camera.setParameters(params);
    }

    /**
     * Cancels any autofocus in progress, then starts a new one. callback.focusSuccess runs when it
     * ends, whether or not focus succeeded.
     */
    public synchronized void handleFocus(float x, float y, final FocusCallback callback) {
        if (camera == null) {
            return;
        }
        camera.cancelAutoFocus();
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera c) {
                if (callback != null) {
                    callback.focusSuccess();
                }
            }
        });
    }

    /**
     * With no camera the callback is never called. The platform stops the preview after a picture,
     * so previewing is cleared and the view must call startPreview again.
     */
    public synchronized void takePicture(final TakePictureCallback callback) {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    // no JPEG from the camera: the current preview frame is the picture
                    bitmap = frameToBitmap(lastFrame);
                }
                // The bitmap passed on can still be null when neither the JPEG nor a preview frame
                // could be decoded.
                previewing = false;
                if (callback != null) {
                    callback.captureResult(bitmap);
                }
            }
        });
    }

    /**
     * Ignored while recording or with no camera. The first frame is grabbed from lastFrame before
     * the camera is unlocked, and the video uses the current preview size.
     */
    public synchronized void startRecord(Surface surface, float ratio) {
        if (recording || camera == null) {
            return;
        }
        firstFrame = frameToBitmap(lastFrame);
        Camera.Size size = camera.getParameters().getPreviewSize();
        File dir = new File(saveVideoPath);
        dir.mkdirs();
        // Each recording gets a new file under saveVideoPath, named from the current millisecond
        // time. saveVideoPath must be set first, since new File(null) throws.
        videoPath = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getPath();
        try {
            // The camera must be unlocked before MediaRecorder.setCamera can use it;
            // releaseRecorder locks it back.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs this order (sources, output format, encoders and size, output
            // file, prepare, start), or its setters throw IllegalStateException.
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(size.width, size.height);
            recorder.setVideoEncodingBitRate(mediaQuality);
            recorder.setPreviewDisplay(surface);
            recorder.setOutputFile(videoPath);
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (Exception e) {
            LogUtil.i("start record failed: " + e);
            releaseRecorder();
            if (recordErrorListener != null) {
                recordErrorListener.onError();
            }
        }
    }

    /** Too short: the file is dropped and the callback gets (null, null). */
    public synchronized void stopRecord(boolean isShort, StopRecordCallback callback) {
        // With no recording in progress the callback is never called.
        if (!recording) {
            return;
        }
        try {
            // stop throws when no valid data was recorded, as with a very short clip; the error is
            // logged and cleanup still runs.
            recorder.stop();
        } catch (RuntimeException e) {
            LogUtil.i("stop record failed: " + e);
        }
        releaseRecorder();
        recording = false;
        // The preview is stopped after recording, so the view must call startPreview again before
        // the next shot.
        stopPreview();
        if (isShort) {
            FileUtil.deleteFile(videoPath);
            callback.recordResult(null, null);
        } else {
            callback.recordResult(videoPath, firstFrame);
        }
    }

    /**
     * Works with no recorder, where it only relocks the camera, so the failed-start path can use
     * it too.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    /** NV21 preview frame to an ARGB bitmap (BT.601). */
    private Bitmap frameToBitmap(byte[] data) {
        Camera.Size size = camera == null ? null : camera.getParameters().getPreviewSize();
        // A full NV21 frame holds width*height luma bytes plus half that again of chroma, so a
        // 640x480 frame needs 460800 bytes. Missing or shorter data gives null.
        if (data == null || size == null || data.length < size.width * size.height * 3 / 2) {
            LogUtil.i("no preview frame");
            return null;
        }
        int w = size.width, h = size.height;
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int luma = data[y * w + x] & 0xff;
                // Each 2x2 pixel block shares one chroma pair stored after the luma plane, and x &
                // ~1 rounds x down to even. So pixels (4,6) and (5,7) both read offset w*h + 3*w +
                // 4.
                int uv = w * h + (y / 2) * w + (x & ~1);
                // NV21 stores V before U in each pair, and both are centred on 128.
                int v = (data[uv] & 0xff) - 128, u = (data[uv + 1] & 0xff) - 128;
                int r = clamp(luma + 1.402f * v), g = clamp(luma - 0.344f * u - 0.714f * v), b = clamp(luma + 1.772f * u);
                // Alpha is forced to 0xff so the bitmap is opaque; each colour channel fills its
                // own 8 bits after clamping.
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Rounds to the nearest integer and limits it to 0..255: 267.4 gives 255, and -3.2 gives 0.
     */
    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
