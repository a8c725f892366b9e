/*
 * Starts the plaque-tracking activity through the test host and expects the toast saying OpenCV
 * has loaded. It then opens the camera preview and feeds it one NV21 frame that is dark apart from
 * a bright middle rectangle. Once the detector's drawing appears in resultImageView, the test
 * looks for a red box edge at the rectangle's left side and a transparent centre. It then tears
 * the activity down, waits for the detection thread to end and returns the result to the host.
 */
package com.telrovik.videorecodlibrary;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;

import com.cjt2325.cameralibrary.VideoRecordManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import uni.dcloud.io.uniplugin_videoutil.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Plaque tracking, started by the host: OpenCV (org.openpnp:opencv's desktop native library) loads, a camera frame with a sign
 * board goes to the detector, and DetectResultDrawer draws its box into resultImageView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaqueTrackingTest {

    @Test
    public void signBoardBoxIsDrawn() throws Exception {
        HostExampleTest.HostActivity host = HostExampleTest.host();
        ActivityController<ObjectPlaqueTrackingActivity> controller =
                HostExampleTest.start(host, ObjectPlaqueTrackingActivity.class, new Intent());
        ObjectPlaqueTrackingActivity activity = controller.get();
        assertEquals("OpenCV 加载成功", ShadowToast.getTextOfLatestToast());
        CameraTestSupport.createSurface(activity.findViewById(R.id.video_preview));
        Camera.Size size = VideoRecordManager.getInstance().getPreviewSize();
        int w = size.width, h = size.height;
        // With a 640×480 preview, for example, the bright rectangle spans x 160 to 480 and y 120
        // to 360.
        CameraTestSupport.previewFrame(CameraTestSupport.nv21(w, h, w / 4, h / 4, w * 3 / 4, h * 3 / 4));
        CameraTestSupport.waitFor(() -> activity.resultImageView.getDrawable() != null);

        Bitmap drawn = ((BitmapDrawable) activity.resultImageView.getDrawable()).getBitmap();
        // The drawing has the preview's width, so its pixel coordinates match the frame's.
        assertEquals(w, drawn.getWidth());
        boolean edge = false;
        // Any red pixel within 6 px of x = w/4 at mid-height counts, so the box may sit a little
        // off the rectangle's border.
        for (int dx = -6; dx <= 6; dx++) {
            edge |= drawn.getPixel(w / 4 + dx, h / 2) == Color.RED;
        }
        assertTrue("box edge at the sign's left side", edge);
        // The centre is fully transparent, so only the box outline is drawn and the inside is left
        // clear.
        assertEquals(0, Color.alpha(drawn.getPixel(w / 2, h / 2)));
        activity.finish();
        controller.pause().stop().destroy();
        // Any thread still running a $DetectionLoop frame keeps the wait going until its 30 s
        // limit fails the test.
        CameraTestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().endsWith("$DetectionLoop")))); // the detection thread ends with the view
        HostExampleTest.returnResult(host, activity);
    }
}
