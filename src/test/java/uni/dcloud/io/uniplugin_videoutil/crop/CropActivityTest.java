package uni.dcloud.io.uniplugin_videoutil.crop;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.telrovik.videorecodlibrary.CameraStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import uni.dcloud.io.uniplugin_videoutil.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** CropActivity's two refusals: no marked corners, and an upload that fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    private File dir;

    @Before
    public void setUp() throws Exception {
        // start() runs the server and sets the properties only on its first call; later tests
        // reuse the same base URL.
        CameraStandIn.start();
        dir = RuntimeEnvironment.getApplication().getFilesDir();
    }

    @Test
    public void tooFewPointsStays() throws Exception {
        // These bytes do not decode as a picture, so confirm finds no marked corners.
        File notAnImage = new File(dir, "frame.jpg");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            out.write("no picture".getBytes());
        }
        CropActivity crop = start(notAnImage, new File(dir, "v.mp4").getPath());
        crop.findViewById(R.id.iv_confirm).performClick();
        assertEquals("未标记门头位置 请尝试退出重试", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
    }

    @Test
    public void failedUploadStays() throws Exception {
        File frame = new File(dir, "frame.jpg");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            // A blank 64×36 JPEG decodes, and the expected toast shows that confirm gets past the
            // marking check and on to the upload.
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the recording is gone: the video cannot be uploaded
        CropActivity crop = start(frame, new File(dir, "missing.mp4").getPath());
        crop.findViewById(R.id.iv_confirm).performClick();
        // Polls for up to 10 s, idling the main looper so the failed upload's toast can be posted.
        // The loop stops as soon as the toast appears, and the assertion after it catches a
        // timeout.
        long end = System.currentTimeMillis() + 10_000;
        while (!"视频上传失败请重试！".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("视频上传失败请重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
    }

    private CropActivity start(File frame, String videoPath) {
        return Robolectric.buildActivity(CropActivity.class,
                CropActivity.createIntent(RuntimeEnvironment.getApplication(), true, frame, videoPath)).setup().get();
    }
}
