package com.cjt2325.cameralibrary;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.umale.standin.CameraRoutes;
import com.telrovik.videorecodlibrary.CameraStandIn;
import com.telrovik.videorecodlibrary.CameraTestSupport;
import com.telrovik.videorecodlibrary.TestingCameraActivity;
import com.telrovik.videorecodlibrary.view.LocationCallbackHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import uni.dcloud.io.uniplugin_videoutil.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inspection (TestingCameraActivity): countdown, shop info from the stand-in, expiry warning, confirm, photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InspectionTest {
    private static final String SHOP = "1136536317308571648";
    private static final String EXPIRED = "当前店铺年检信息已过期!";

    private JSONObject confirmed;

    private TestingCameraActivity inspect(String checkVal) throws Exception {
        CameraStandIn.start();
        CameraRoutes.INSTANCE.getShops().get(SHOP).addProperty("checkVal", checkVal);
        LocationCallbackHolder.getInstance().setResultListener(new LocationCallbackHolder.ResultCallback() {
            @Override
            public void onResult(JSONObject value) {
            }

            @Override
            public void onConfirm(JSONObject value) {
                confirmed = value;
            }
        });
        TestingCameraActivity activity = Robolectric.buildActivity(TestingCameraActivity.class).setup().get();
        CameraTestSupport.createSurface((SurfaceView) activity.findViewById(R.id.video_preview));
        TestingCaptureLayout layout = activity.findViewById(R.id.capture_layout);
        layout.startImage.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(hasText(layout, "检测中"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TextView name = activity.findViewById(R.id.tv_shop_name);
        CameraTestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals("示例便利店", name.getText().toString());
        assertEquals("2023-05-20", ((TextView) activity.findViewById(R.id.tv_shop_test_time)).getText().toString());
        return activity;
    }

    @Test
    public void expiredShopWarnsAndConfirmGoesToHost() throws Exception {
        TestingCameraActivity activity = inspect("true");
        TestingCaptureLayout layout = activity.findViewById(R.id.capture_layout);
        assertTrue(hasText(layout, EXPIRED));
        assertEquals(View.VISIBLE, layout.rightButton.getVisibility());
        layout.rightButton.performClick();
        assertNotNull(confirmed);
        assertEquals("true", new JSONObject(confirmed.getString("shopInfo")).getJSONObject("result").getString("checkVal"));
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
        TestingCameraActivity activity = Robolectric.buildActivity(TestingCameraActivity.class).setup().get();
        CameraTestSupport.createSurface((SurfaceView) activity.findViewById(R.id.video_preview));
        android.hardware.Camera.Size size = VideoRecordManager.getInstance().getPreviewSize();
        CameraTestSupport.previewFrame(CameraTestSupport.nv21(size.width, size.height, 10, 10, 60, 40));
        TestingCaptureLayout layout = activity.findViewById(R.id.capture_layout);
        layout.captureListener.takePictures(); // the capture button's tap
        assertEquals(101, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertTrue(new File(data.getStringExtra("path")).length() > 0);
    }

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
