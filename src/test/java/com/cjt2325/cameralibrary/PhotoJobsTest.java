/*
 * Robolectric tests for CameraActivity and ShopCameraActivity, each started from HostExampleTest's
 * host. openCamera gives the preview a surface and one NV21 frame, then returns the capture
 * layout, and the tests tap its buttons. For shop photos, fillAndConfirm takes five photos and
 * taps confirm, which starts the upload. One test points the upload at a path the server refuses
 * and expects a toast with the activity still open. The other expects five file URLs, at least one
 * thumbnail with a width, and a finished activity.
 */
package com.cjt2325.cameralibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.telrovik.videorecodlibrary.CameraActivity;
import com.telrovik.videorecodlibrary.CameraStandIn;
import com.telrovik.videorecodlibrary.CameraTestSupport;
import com.telrovik.videorecodlibrary.HostExampleTest;
import com.telrovik.videorecodlibrary.HostExampleTest.HostActivity;
import com.telrovik.videorecodlibrary.ShopCameraActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import uni.dcloud.io.uniplugin_videoutil.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo (CameraActivity) and shop photos (ShopCameraActivity, and its failed upload), each started by the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobsTest {

    /**
     * Both activities are read through ShopCaptureLayout, so each one's capture_layout must be
     * that type or the cast fails at the call site.
     */
    private static ShopCaptureLayout openCamera(Activity activity) throws Exception {
        CameraTestSupport.createSurface((SurfaceView) activity.findViewById(R.id.video_preview));
        Camera.Size size = VideoRecordManager.getInstance().getPreviewSize();
        // A frame must arrive before the shutter can produce a picture of the preview's size.
        CameraTestSupport.previewFrame(CameraTestSupport.nv21(size.width, size.height, 0, 0, size.width / 2, size.height / 2));
        return activity.findViewById(R.id.capture_layout);
    }

    private final HostActivity host = HostExampleTest.host();

    @Test
    public void photoReturns101WithPath() throws Exception {
        CameraActivity activity = HostExampleTest.start(host, CameraActivity.class, new Intent()).get();
        openCamera(activity).startImage.performClick();
        HostExampleTest.returnResult(host, activity);
        assertEquals(101, host.resultCode);
        assertTrue(new File(host.data.getStringExtra("path")).length() > 0);
    }

    /** The host starts the shop photos; five photos fill the slots and confirm uploads them. */
    private ShopCameraActivity fillAndConfirm() throws Exception {
        ShopCameraActivity activity = HostExampleTest.start(host, ShopCameraActivity.class, new Intent()).get();
        ShopCaptureLayout layout = openCamera(activity);
        // Five taps fill all the slots, since shopPhotosUploadToTheHost expects exactly five
        // photos.
        for (int i = 0; i < 5; i++) {
            layout.startImage.performClick();
        }
        // The right button confirms the set and starts the upload.
        layout.rightButton.performClick();
        return activity;
    }

    @Test
    public void failedUploadStaysForAnotherTry() throws Exception {
        String server = CameraStandIn.start();
        // The upload target is read from this system property, and the "/gone" path makes the
        // server refuse. The finally block sets it to the base URL, not to whatever value it held
        // before.
        System.setProperty("umale.camera.upload.server", server + "/gone"); // the upload server refuses
        try {
            ShopCameraActivity activity = fillAndConfirm();
            CameraTestSupport.waitFor(() -> "图片上传失败请重试！".equals(ShadowToast.getTextOfLatestToast()));
            // No result reaches the host while the upload fails, so the user can try again.
            assertNull(host.json);
            assertFalse(activity.isFinishing());
        } finally {
            System.setProperty("umale.camera.upload.server", server);
        }
    }

    @Test
    public void shopPhotosUploadToTheHost() throws Exception {
        String server = CameraStandIn.start();
        ShopCameraActivity activity = fillAndConfirm();
        // host.json is set only after every upload has finished.
        CameraTestSupport.waitFor(() -> host.json != null);
        JSONArray photos = host.json.getJSONArray("photo");
        assertEquals(5, photos.length());
        // The uploaded photos come back as URLs under the server's /files/ path.
        assertTrue(photos.getString(0).startsWith(server + "/files/"));
        // Opening the fifth URL over real HTTP proves that the file was stored and can be served.
        try (InputStream in = new URL(photos.getString(4)).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        // Each thumb entry is itself a JSON string. The assertion message prints it when the width
        // check fails.
        JSONObject thumb = new JSONObject(host.json.getJSONArray("thumb").getString(0));
        assertTrue(thumb.toString(), thumb.getInt("width") > 0);
        assertTrue(activity.isFinishing());
    }
}
