package com.telrovik.videorecodlibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cjt2325.cameralibrary.VideoRecordManager;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the device does in these tests: shows the preview surface, and a shop front in front of the camera. */
public final class CameraTestSupport {

    /**
     * The display creates the preview surface (the last screen's has gone, and its camera is closed): the view
     * opens the camera (on its own thread).
     */
    public static void showSurface(SurfaceView preview) {
        // The last screen's camera is released first, as on a device, so the view can open it
        // again.
        VideoRecordManager.getInstance().releaseCamera();
        SurfaceHolder holder = preview.getHolder();
        // Plays the display: every callback hears that the surface now exists.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
    }

    /** The preview surface is shown and the view's camera preview runs. */
    public static void createSurface(SurfaceView preview) {
        showSurface(preview);
        // The camera opens on the view's own thread, so this waits until its preview runs.
        waitFor(() -> camera() != null && shadowOf(camera()).isPreviewing());
    }

    private static Camera camera() {
        try {
            // Reads a private field by name. If it is renamed, every camera test fails with an
            // AssertionError.
            java.lang.reflect.Field field = VideoRecordManager.class.getDeclaredField("camera");
            field.setAccessible(true);
            return (Camera) field.get(VideoRecordManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (30 s at most: the machine is shared). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean()) {
            // Each round runs main-looper work, so results posted from other threads get handled.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The sleep gives the camera and worker threads time to run between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs work posted just as the condition came true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera delivers one preview frame (NV21) to the running preview. */
    public static void previewFrame(byte[] nv21) {
        shadowOf(camera()).invokePreviewCallback(nv21);
    }

    /** An NV21 frame: dark, with a bright rectangle (pixels) on it. */
    public static byte[] nv21(int w, int h, int l, int t, int r, int b) {
        // NV21 is a full Y plane (w×h) plus interleaved VU at half size. For example, 640×480
        // needs 460800 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // 128 is neutral chroma, so the frame carries brightness only. The Y bytes are overwritten
        // below.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Y is 230 inside [l, r) × [t, b) and 30 elsewhere. As a signed byte, 230 is
                // stored as -26.
                frame[y * w + x] = (byte) (x >= l && x < r && y >= t && y < b ? 230 : 30);
            }
        }
        return frame;
    }

    /** A dark street with a bright sign board at (left, top, right, bottom) fractions. */
    public static Bitmap shopFront(int w, int h, float l, float t, float r, float b) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 40, 50));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(250, 240, 200));
        // Fractions scale by the bitmap size. For example, 320×180 with 0.25 to 0.75 across gives
        // x from 80 to 240.
        canvas.drawRect(l * w, t * h, r * w, b * h, paint);
        return bitmap;
    }
}
