/*
 * Robolectric tests for TestingCameraActivity, started from HostExampleTest's host with
 * CameraStandIn serving shop data from the CameraRoutes shops map. The inspect and countdown
 * helpers press the start image, advance the main looper past the countdown and then read the
 * fetched shop info. Other tests edit the shared shop entry: they set checkVal to toggle the
 * expiry warning, or remove the entry and put it back so the fetch fails. The last two tests check
 * result codes: 101 with a path after a photo, and 103 when a shadowed Camera.open throws.
 */
package com.cjt2325.cameralibrary;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.umale.standin.CameraRoutes;
import com.telrovik.videorecodlibrary.CameraStandIn;
import com.telrovik.videorecodlibrary.CameraTestSupport;
import com.telrovik.videorecodlibrary.HostExampleTest;
import com.telrovik.videorecodlibrary.HostExampleTest.HostActivity;
import com.telrovik.videorecodlibrary.TestingCameraActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.time.Duration;

import uni.dcloud.io.uniplugin_videoutil.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inspection (TestingCameraActivity), started by the host: countdown, shop info from the stand-in, expiry warning, confirm, failed fetch, photo, camera error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InspectionTest {
    /**
     * Key of the shop in CameraRoutes' shops map. inspect edits this entry and
     * failedFetchShowsNoShop removes it and puts it back.
     */
    private static final String SHOP = "1136536317308571648";
    /**
     * This warning is shown when the fetched shop's checkVal is "true" and is absent for "false".
     */
    private static final String EXPIRED = "当前店铺年检信息已过期!";

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own host and
     * result fields.
     */
    private final HostActivity host = HostExampleTest.host();

    private TestingCameraActivity inspect(String checkVal) throws Exception {
        // addProperty overwrites checkVal on the shared JsonObject before the fetch, so the shop
        // info shown on screen carries the value the test needs.
        CameraRoutes.INSTANCE.getShops().get(SHOP).addProperty("checkVal", checkVal);
        TestingCameraActivity activity = countdown();
        TextView name = activity.findViewById(R.id.tv_shop_name);
        // The shop info arrives asynchronously after the countdown, so the test polls until the
        // name is filled before asserting.
        CameraTestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals("示例便利店", name.getText().toString());
        assertEquals("2023-05-20", ((TextView) activity.findViewById(R.id.tv_shop_test_time)).getText().toString());
        return activity;
    }

    /** The start image runs the inspection countdown; at its end the shop info is fetched. */
    private TestingCameraActivity countdown() throws Exception {
        CameraStandIn.start();
        TestingCameraActivity activity = HostExampleTest.start(host, TestingCameraActivity.class, new Intent()).get();
        // The preview needs its surface before the camera can run and the capture layout can
        // react.
        CameraTestSupport.createSurface((SurfaceView) activity.findViewById(R.id.video_preview));
        TestingCaptureLayout layout = activity.findViewById(R.id.capture_layout);
        layout.startImage.performClick();
        // One second of main-looper time into the countdown, the layout shows "检测中".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(hasText(layout, "检测中"));
        // Ten more seconds of looper time take the countdown past its end, which starts the shop
        // fetch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return activity;
    }

    @Test
    public void expiredShopWarnsAndConfirmGoesToHost() throws Exception {
        TestingCameraActivity activity = inspect("true");
        TestingCaptureLayout layout = activity.findViewById(R.id.capture_layout);
        assertTrue(hasText(layout, EXPIRED));
        assertEquals(View.VISIBLE, layout.rightButton.getVisibility());
        layout.rightButton.performClick();
        // shopInfo is handed to the host as a JSON string, so it is parsed again. Its
        // result.checkVal is the "true" that inspect wrote.
        assertEquals("true", new JSONObject(host.json.getString("shopInfo")).getJSONObject("result").getString("checkVal"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void validShopHasNoWarning() throws Exception {
        TestingCameraActivity activity = inspect("false");
        assertFalse(hasText(activity.findViewById(R.id.capture_layout), EXPIRED));
    }

    @Test
    public void photoReturns101WithPath() throws Exception {
        CameraStandIn.start();
        TestingCameraActivity activity = HostExampleTest.start(host, TestingCameraActivity.class, new Intent()).get();
        CameraTestSupport.createSurface((SurfaceView) activity.findViewById(R.id.video_preview));
        // The frame must match the preview size that VideoRecordManager reports once the surface
        // exists.
        Camera.Size size = VideoRecordManager.getInstance().getPreviewSize();
        CameraTestSupport.previewFrame(CameraTestSupport.nv21(size.width, size.height, 10, 10, 60, 40));
        TestingCaptureLayout layout = activity.findViewById(R.id.capture_layout);
        // The capture listener is called directly instead of tapping the capture button.
        layout.captureListener.takePictures(); // the capture button's tap
        // Passes the activity's result on to the host, which stores the code and the intent data.
        HostExampleTest.returnResult(host, activity);
        assertEquals(101, host.resultCode);
        assertTrue(new File(host.data.getStringExtra("path")).length() > 0);
    }

    @Test
    public void failedFetchShowsNoShop() throws Exception {
        // Removing the entry makes the shop fetch fail. The removed object is kept so the finally
        // block can restore it for the other tests.
        JsonObject shop = CameraRoutes.INSTANCE.getShops().remove(SHOP); // the server knows no such shop
        try {
            TestingCameraActivity activity = countdown();
            // This is a fixed two seconds of real time, because no UI change signals the end of a
            // failed fetch. waitFor keeps polling until the time has passed.
            long end = System.nanoTime() + 2_000_000_000L;
            CameraTestSupport.waitFor(() -> System.nanoTime() > end); // the fetch and its answer on the UI thread
            assertEquals("", ((TextView) activity.findViewById(R.id.tv_shop_name)).getText().toString());
            assertFalse(hasText(activity.findViewById(R.id.capture_layout), EXPIRED));
            // A failed fetch leaves the screen open, unlike the confirm path in
            // expiredShopWarnsAndConfirmGoesToHost.
            assertFalse(activity.isFinishing());
        } finally {
            CameraRoutes.INSTANCE.getShops().put(SHOP, shop);
        }
    }

    /** A device whose camera can't be opened. */
    @Implements(Camera.class)
    public static class BrokenCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BrokenCamera.class)
    public void cameraErrorReturns103() {
        // VideoRecordManager is a singleton, so a camera left open by an earlier test would stop
        // the next open from going through the throwing shadow.
        VideoRecordManager.getInstance().releaseCamera(); // the last screen's camera is closed before this one starts
        TestingCameraActivity activity = HostExampleTest.start(host, TestingCameraActivity.class, new Intent()).get();
        CameraTestSupport.showSurface(activity.findViewById(R.id.video_preview));
        // When the camera cannot open, the activity finishes itself.
        CameraTestSupport.waitFor(activity::isFinishing);
        HostExampleTest.returnResult(host, activity);
        assertEquals(103, host.resultCode);
    }

    /**
     * Searches the tree for a shown TextView whose text contains the given string. A group that is
     * not VISIBLE is skipped with all its children, and a TextView counts only while VISIBLE, so
     * hidden warnings do not match. The root's own ancestors are not checked.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
