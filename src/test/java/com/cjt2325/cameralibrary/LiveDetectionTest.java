/*
 * Robolectric test that drives TestingCameraLandscapeActivity through one detection session. It
 * waits for the shop info, then feeds preview frames through CameraTestSupport. A frame with a
 * sign shows the detect box, and a capture adds a normal row. An all-zero frame hides the box, and
 * the next capture adds an abnormal row. The header text of the RecyclerView keeps the running
 * counts. The test then checks that TestingLandscapePhotoAdapter clears a recycled row's click
 * listener. Finally it detaches the view and closes the activity to check that the view's loops
 * stop and that the host gets an empty JSON result.
 */
package com.cjt2325.cameralibrary;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrovik.videorecodlibrary.CameraStandIn;
import com.telrovik.videorecodlibrary.CameraTestSupport;
import com.telrovik.videorecodlibrary.HostExampleTest;
import com.telrovik.videorecodlibrary.HostExampleTest.HostActivity;
import com.telrovik.videorecodlibrary.TestingCameraLandscapeActivity;
import com.telrovik.videorecodlibrary.image.ImageCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import uni.dcloud.io.uniplugin_videoutil.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Live sign detection (TestingCameraLandscapeActivity), started by the host with auid and detectUrl:
 * a sign in view draws the box and its capture adds a normal row; with no sign in view an abnormal one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveDetectionTest {

    @Test
    public void capturesAddNormalAndAbnormalRows() throws Exception {
        // The returned base URL is used to build detectUrl, so the detection calls go to the same
        // server that serves the shop data.
        String server = CameraStandIn.start();
        HostActivity host = HostExampleTest.host();
        Intent extras = new Intent().putExtra("auid", "1136536317308571648").putExtra("detectUrl", server + "/detect");
        ActivityController<TestingCameraLandscapeActivity> controller =
                HostExampleTest.start(host, TestingCameraLandscapeActivity.class, extras);
        TestingCameraLandscapeActivity activity = controller.get();
        TestingLandscapeJCameraView view = activity.findViewById(R.id.jcameraview);
        CameraTestSupport.createSurface(activity.findViewById(R.id.video_preview));
        // Frames are fed only after the shop info is loaded.
        CameraTestSupport.waitFor(() -> view.shopInfo != null);
        // Frame sizes are taken from the preview size so each NV21 buffer matches what the camera
        // delivers.
        Camera.Size size = VideoRecordManager.getInstance().getPreviewSize();
        int w = size.width, h = size.height;
        View box = view.findViewById(R.id.v_detect_box);
        RecyclerView list = view.findViewById(R.id.rv_list);

        CameraTestSupport.previewFrame(CameraTestSupport.nv21(w, h, w / 4, h / 4, w * 3 / 4, h / 2));
        // The box is shown asynchronously after the frame is processed, so the test polls.
        CameraTestSupport.waitFor(() -> box.getVisibility() == View.VISIBLE);
        view.captureLayout.startImage.performClick();
        // The header reads 0 abnormal and 1 normal after the first capture, which had a sign in
        // view.
        CameraTestSupport.waitFor(() -> "检测结果：异常0 / 正常 1".equals(header(list)));
        // findViewById on the list returns the first tv_name in its rows, which here is the new
        // row.
        TextView name = list.findViewById(R.id.tv_name);
        assertEquals("示例便利店", name.getText().toString());

        // With an all-zero frame no sign is detected, so the box goes GONE and the next capture
        // counts as abnormal.
        CameraTestSupport.previewFrame(CameraTestSupport.nv21(w, h, 0, 0, 0, 0));
        CameraTestSupport.waitFor(() -> box.getVisibility() == View.GONE);
        view.captureLayout.recordingImage.performClick();
        view.captureLayout.startImage.performClick();
        CameraTestSupport.waitFor(() -> "检测结果：异常1 / 正常 1".equals(header(list)));
        // a row that showed a photo, recycled for an empty slot, no longer answers taps for that photo
        TestingLandscapePhotoAdapter adapter = (TestingLandscapePhotoAdapter) list.getAdapter();
        // A holder inflated outside the list, so convert can be called on it twice like a recycled
        // row.
        BaseViewHolder row = new BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.test_land_gv_filter_image, list, false));
        adapter.convert(row, adapter.getData().get(0));
        // Binding an empty ImageCase after a photo must remove the listener that the photo binding
        // set.
        adapter.convert(row, new ImageCase(""));
        assertFalse(row.itemView.hasOnClickListeners());
        ((ViewGroup) view.getParent()).removeView(view); // the view leaves its screen: its loops end
        assertFalse(view.running);
        activity.finish();
        // Runs the rest of the lifecycle so that the plug-in hands its closing result to the host.
        controller.pause().stop().destroy();
        // The host receives an empty JSON object, with no keys, when the screen closes.
        assertEquals(0, host.json.length()); // what the plug-in hands the host when it closes
        HostExampleTest.returnResult(host, activity);
    }

    /**
     * Returns null until a row with tv_result is bound, so the equals checks in waitFor stay false
     * until the header exists.
     */
    private static String header(RecyclerView list) {
        TextView text = list.findViewById(R.id.tv_result);
        return text == null ? null : text.getText().toString();
    }
}
