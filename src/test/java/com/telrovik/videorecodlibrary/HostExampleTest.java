package com.telrovik.videorecodlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.cjt2325.cameralibrary.VideoRecordManager;
import com.telrovik.videorecodlibrary.view.LocationCallbackHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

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
 * marked in CropActivity and uploaded to the stand-in server. The plug-in's other activities are started
 * through this host too (InspectionTest, PhotoJobsTest, LiveDetectionTest, PlaqueTrackingTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExampleTest {

    /** The host: hands its listeners to the plug-in and prints each result it gets. */
    public static class HostActivity extends Activity
            implements LocationCallbackHolder.ListenerCallback, LocationCallbackHolder.ResultCallback {
        public int resultCode;
        public Intent data;
        public JSONObject json;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The plug-in calls back through this holder, so the host registers itself before any
            // plug-in screen starts.
            LocationCallbackHolder.getInstance().setListener(this);
            LocationCallbackHolder.getInstance().setResultListener(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
            System.out.println("host got result " + resultCode + (data == null ? "" : " " + data.getExtras()));
        }

        @Override
        public void onResult(JSONObject value) {
            json = value;
            System.out.println("host got " + value);
        }

        @Override
        public void onConfirm(JSONObject value) {
            json = value;
            System.out.println("host got confirmed " + value);
        }
    }

    /** The host starts a plug-in activity for a result (with these extras); the system builds it. */
    public static <A extends Activity> ActivityController<A> start(HostActivity host, Class<A> type, Intent extras) {
        // Robolectric only records the start. The plug-in activity is then built from the recorded
        // intent, so it carries the extras and the request.
        host.startActivityForResult(new Intent(host, type).putExtras(extras), 1);
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivityForResult().intent).setup();
    }

    /** The plug-in's activity has finished: its result goes back to the host. */
    public static void returnResult(HostActivity host, Activity plugin) {
        // The host matches the result to its request by the intent the plug-in was started with.
        shadowOf(host).receiveResult(plugin.getIntent(), shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
    }

    public static HostActivity host() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void recordCropUpload() throws Exception {
        String server = CameraStandIn.start();
        HostActivity host = host();
        // the plug-in records: start image, 4 s, recording image, then confirm
        ShopRecordActivity record = start(host, ShopRecordActivity.class, new Intent()).get();
        ViewGroup cameraView = record.findViewById(R.id.jcameraview);
        // The surface must exist and preview must run before the record button does anything.
        CameraTestSupport.createSurface((SurfaceView) cameraView.findViewById(R.id.video_preview));
        ViewGroup captureLayout = cameraView.findViewById(R.id.capture_layout);
        // Capture buttons are found by child position, so reordering the capture layout breaks
        // these taps.
        captureLayout.getChildAt(2).performClick(); // start image
        // The recording path is read once recording has started.
        String videoPath = recordingPath();
        // what the device's recorder would write: a video whose middle frame shows the shop front
        try (FileOutputStream out = new FileOutputStream(videoPath)) {
            out.write("stand-in video".getBytes());
        }
        Bitmap frame = CameraTestSupport.shopFront(320, 180, 0.25f, 0.2f, 0.75f, 0.6f);
        ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        // The duration is in milliseconds and the frame time in microseconds. 2,000,000 µs is 2 s,
        // the middle of the 4 s video.
        ShadowMediaMetadataRetriever.addFrame(videoPath, 2_000_000L, frame);
        // Lets the recording run its 4 s before stopping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        captureLayout.getChildAt(3).performClick(); // recording image: stop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        captureLayout.getChildAt(1).performClick(); // right side button: confirm

        // the frame goes to CropActivity, placed by the detector; confirm uploads
        Intent cropIntent = shadowOf(record).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(uni.dcloud.io.uniplugin_videoutil.crop.CropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.iv_confirm).performClick();
        // The crop screen finishes only after its upload, so this waits for it.
        CameraTestSupport.waitFor(crop::isFinishing);
        // Hands the crop result to the record screen, which then finishes with the host's result.
        shadowOf(record).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(record.isFinishing());
        returnResult(host, record);

        assertEquals(187653, host.resultCode);
        String imageUrl = host.data.getStringExtra("imageUrl");
        String videoUrl = host.data.getStringExtra("videoUrl");
        assertTrue(imageUrl, imageUrl.startsWith(server + "/files/"));
        assertEquals("stand-in video", new String(readAll(new URL(videoUrl))));
        JSONObject label = new JSONObject(host.data.getStringExtra("shopImgs")).getJSONObject("labelInfo");
        // The label is in frame pixels of the 320×180 shop front: 0.25×320 = 80 and 0.2×180 = 36.
        assertEquals(80, label.getJSONObject("leftTop").getInt("x"));
        assertEquals(36, label.getJSONObject("leftTop").getInt("y"));
        // 0.75×320 = 240 and 0.6×180 = 108.
        assertEquals(240, label.getJSONObject("rightDown").getInt("x"));
        assertEquals(108, label.getJSONObject("rightDown").getInt("y"));
    }

    private static String recordingPath() throws Exception {
        // A private field read by name, like the camera field in the test support.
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
