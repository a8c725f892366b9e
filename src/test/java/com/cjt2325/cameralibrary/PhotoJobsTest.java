package com.cjt2325.cameralibrary;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.telrovik.videorecodlibrary.CameraActivity;
import com.telrovik.videorecodlibrary.CameraStandIn;
import com.telrovik.videorecodlibrary.CameraTestSupport;
import com.telrovik.videorecodlibrary.ShopCameraActivity;
import com.telrovik.videorecodlibrary.view.LocationCallbackHolder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import uni.dcloud.io.uniplugin_videoutil.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo (CameraActivity) and shop photos (ShopCameraActivity), each from its activity's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobsTest {

    private static ShopCaptureLayout openCamera(Activity activity) throws Exception {
        CameraTestSupport.createSurface((SurfaceView) activity.findViewById(R.id.video_preview));
        Camera.Size size = VideoRecordManager.getInstance().getPreviewSize();
        CameraTestSupport.previewFrame(CameraTestSupport.nv21(size.width, size.height, 0, 0, size.width / 2, size.height / 2));
        return activity.findViewById(R.id.capture_layout);
    }

    @Test
    public void photoReturns101WithPath() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        openCamera(activity).startImage.performClick();
        assertEquals(101, shadowOf(activity).getResultCode());
        assertTrue(new File(shadowOf(activity).getResultIntent().getStringExtra("path")).length() > 0);
    }

    @Test
    public void shopPhotosUploadToTheHost() throws Exception {
        String server = CameraStandIn.start();
        JSONObject[] result = new JSONObject[1];
        LocationCallbackHolder.getInstance().setListener(value -> result[0] = value);
        ShopCameraActivity activity = Robolectric.buildActivity(ShopCameraActivity.class).setup().get();
        ShopCaptureLayout layout = openCamera(activity);
        for (int i = 0; i < 5; i++) {
            layout.startImage.performClick();
        }
        layout.rightButton.performClick(); // confirm: upload
        CameraTestSupport.waitFor(() -> result[0] != null);
        JSONArray photos = result[0].getJSONArray("photo");
        assertEquals(5, photos.length());
        assertTrue(photos.getString(0).startsWith(server + "/files/"));
        try (InputStream in = new URL(photos.getString(4)).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        JSONObject thumb = new JSONObject(result[0].getJSONArray("thumb").getString(0));
        assertTrue(thumb.toString(), thumb.getInt("width") > 0);
        assertTrue(activity.isFinishing());
    }
}
