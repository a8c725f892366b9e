package com.telrovik.videorecodlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.cjt2325.cameralibrary.VideoRecordManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;

import uni.dcloud.io.uniplugin_videoutil.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The uni-app host's part, played here: it starts the plug-in's ShopRecordActivity for a result and
 * prints what comes back. The shop front is recorded with Robolectric's camera and recorder, its frame
 * marked in CropActivity and uploaded to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExampleTest {

    /** The host: prints each result it gets. */
    public static class HostActivity extends Activity {
        int resultCode;
        Intent data;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
            System.out.println("host got result " + resultCode + (data == null ? "" : " " + data.getExtras()));
        }
    }

    @Test
    public void recordCropUpload() throws Exception {
        String server = CameraStandIn.start();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.startActivityForResult(new Intent(host, ShopRecordActivity.class), 1);
        Intent recordIntent = shadowOf(host).getNextStartedActivityForResult().intent;

        // the plug-in records: start image, 4 s, recording image, then confirm
        ShopRecordActivity record = Robolectric.buildActivity(ShopRecordActivity.class, recordIntent).setup().get();
        ViewGroup cameraView = record.findViewById(R.id.jcameraview);
        CameraTestSupport.createSurface((SurfaceView) cameraView.findViewById(R.id.video_preview));
        ViewGroup captureLayout = cameraView.findViewById(R.id.capture_layout);
        captureLayout.getChildAt(2).performClick(); // start image
        String videoPath = recordingPath();
        // what the device's recorder would write: a video whose middle frame shows the shop front
        try (FileOutputStream out = new FileOutputStream(videoPath)) {
            out.write("stand-in video".getBytes());
        }
        Bitmap frame = CameraTestSupport.shopFront(320, 180, 0.25f, 0.2f, 0.75f, 0.6f);
        ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addFrame(videoPath, 2_000_000L, frame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        captureLayout.getChildAt(3).performClick(); // recording image: stop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        captureLayout.getChildAt(1).performClick(); // right side button: confirm

        // the frame goes to CropActivity, placed by the detector; confirm uploads
        Intent cropIntent = shadowOf(record).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(uni.dcloud.io.uniplugin_videoutil.crop.CropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.iv_confirm).performClick();
        CameraTestSupport.waitFor(crop::isFinishing);
        shadowOf(record).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(record.isFinishing());
        shadowOf(host).receiveResult(recordIntent, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());

        assertEquals(187653, host.resultCode);
        String imageUrl = host.data.getStringExtra("imageUrl");
        String videoUrl = host.data.getStringExtra("videoUrl");
        assertTrue(imageUrl, imageUrl.startsWith(server + "/files/"));
        assertEquals("stand-in video", new String(readAll(new URL(videoUrl))));
        JSONObject label = new JSONObject(host.data.getStringExtra("shopImgs")).getJSONObject("labelInfo");
        assertEquals(80, label.getJSONObject("leftTop").getInt("x"));
        assertEquals(36, label.getJSONObject("leftTop").getInt("y"));
        assertEquals(240, label.getJSONObject("rightDown").getInt("x"));
        assertEquals(108, label.getJSONObject("rightDown").getInt("y"));
    }

    private static String recordingPath() throws Exception {
        Field field = VideoRecordManager.class.getDeclaredField("videoPath");
        field.setAccessible(true);
        return (String) field.get(VideoRecordManager.getInstance());
    }

    private static byte[] readAll(URL url) throws Exception {
        try (java.io.InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }
}
