/*
 * Shows a photo for cropping, places the four crop corners from a detector run on that photo, and
 * on confirm uploads the photo and a video with those corners as labels. onCreate reads the photo
 * file and video path from the intent that createIntent builds, then loads the model. It then
 * decodes the photo and calls detectShopFront, which replaces the full-image crop with the first
 * detected box. submitCrop turns the corners into a JSON object and passes it to UploadTask on a
 * new thread. That task reads croppedFile, videoPath and the name generators from this activity
 * and reports back through runnables posted to the UI thread.
 */
package uni.dcloud.io.uniplugin_videoutil.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.telrovik.videorecodlibrary.loading.LoadingDialog;
import com.telrovik.videorecodlibrary.ncnn.MobileNetssd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import me.pqpo.smartcropperlib.view.CropImageView;

import uni.dcloud.io.uniplugin_videoutil.R;

/**
 * 设置门头
 */
public class CropActivity extends Activity{
    CropImageView cropView;
    private ImageView confirmButton;
    private ImageView cancelButton;

    boolean fromAlbum;
    File croppedFile;
    String videoPath;//视频地址

    /**
     * Box of the first detection in source-bitmap pixels, set by detectShopFront.
     */
    float detectLeft;
    float detectTop;
    float detectWidth;
    float detectHeight;
    private boolean modelLoaded = false;
    private MobileNetssd detector = new MobileNetssd();
    /**
     * Only entries 2 and 3 are read, as the width and height the photo is scaled to before
     * detection.
     */
    private int[] inputSize = {1, 3, 100, 100};
    Bitmap sourceBitmap = null;


    /**
     * Builds an upload file name from the current millis plus a zero-padded seven-digit random
     * number; for example, nextInt returning 42 gives image<millis>0000042.jpg.
     */
    final String generateImageName() {
        return "image" + System.currentTimeMillis() + String.format("%07d", new Random().nextInt(9999999)) + ".jpg";
    }

    final String generateVideoName() {
        return "video" + System.currentTimeMillis() + String.format("%07d", new Random().nextInt(9999999)) + ".mp4";
    }

    /**
     * Reads both model files into byte arrays and passes them to detector.Init; onCreate calls it
     * before detectShopFront runs Detect.
     */
    private void loadModel() throws IOException {
        //load param
        InputStream assetsInputStream = getAssets().open("store2.param.bin");
        int available = assetsInputStream.available();
        byte[] paramBuffer = new byte[available];
        assetsInputStream.read(paramBuffer);
        assetsInputStream.close();
        //load bin
        assetsInputStream = getAssets().open("store2.bin");
        available = assetsInputStream.available();
        byte[] binBuffer = new byte[available];
        assetsInputStream.read(binBuffer);
        assetsInputStream.close();
        modelLoaded = detector.Init(paramBuffer, binBuffer);
        Log.d("load model", "MobileNetSSD_load_model_result:" + modelLoaded);
    }

    /**
     * Only the first detection row is used; its fractions are scaled to source pixels and clamped
     * to the bitmap. Example: on a 1000x800 photo, fractions 0.1, 0.2, 0.6, 0.7 in fields 2-5 give
     * left 100, top 160, width 500 and height 400, so the corners are (100,160), (600,160),
     * (600,560) and (100,560). Any exception, such as a null result, leaves the full-image crop in
     * place.
     */
    private void detectShopFront() {
        try {
            Bitmap resize_bitmap = Bitmap.createScaledBitmap(sourceBitmap, inputSize[2], inputSize[3], false);
            float[] result = detector.Detect(resize_bitmap);
            float[][] detections = reshapeDetections(result);
            int numDetections = result.length / 6;
            if (numDetections > 0) {//有目标
                detectLeft = detections[0][2] * sourceBitmap.getWidth();
                detectTop = detections[0][3] * sourceBitmap.getHeight();
                // fields 4-5 are right/bottom fractions (the detector's format)
                detectWidth = (detections[0][4] - detections[0][2]) * sourceBitmap.getWidth();
                detectHeight = (detections[0][5] - detections[0][3]) * sourceBitmap.getHeight();
                int rectLeft = Math.round(Math.max(0, detectLeft));
                int rectTop = Math.round(Math.max(0, detectTop));
                int rectRight = Math.round(Math.min(sourceBitmap.getWidth(), detectLeft + detectWidth));
                int rectBottom = Math.round(Math.min(sourceBitmap.getHeight(), detectTop + detectHeight));
                // Corners go clockwise from top-left, the same order in which submitCrop labels
                // them leftTop, rightTop, rightDown, leftDown.
                Point sp1 = new Point(rectLeft, rectTop);
                Point sp2 = new Point(rectRight, rectTop);
                Point sp3 = new Point(rectRight, rectBottom);
                Point sp4 = new Point(rectLeft, rectBottom);
                Point[] spArr = new Point[]{sp1, sp2, sp3, sp4};
                cropView.setCropPoints(spArr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the flat detector output into rows of six and drops a trailing partial row. For
     * example, 13 floats give 2 rows and the last float is ignored, while fewer than six give an
     * empty array.
     */
    public float[][] reshapeDetections(float[] flatDetections) {
        int numDetections = flatDetections.length / 6; // 检测数量
        float[][] detections = new float[numDetections][6]; // 初始化 [n, 6]

        int index = 0;
        for (int i = 0; i < numDetections; i++) {
            for (int j = 0; j < 6; j++) {
                detections[i][j] = flatDetections[index++];
            }
        }

        return detections;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        videoPath = getIntent().getStringExtra("CROP_VIDEO_PATH");
        try {
            // The model is loaded before the photo is decoded so that detectShopFront can use it;
            // a load failure is only logged and the screen still opens.
            loadModel();
        } catch (IOException e) {
            Log.e("MainActivity", "initMobileNetSSD error");
        }
        cropView = findViewById(R.id.iv_crop);
        confirmButton = findViewById(R.id.iv_confirm);
        cancelButton = findViewById(R.id.iv_cancel);

        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        cancelButton.setOnClickListener(new CancelClickListener(this));

        fromAlbum = getIntent().getBooleanExtra("extra_from_album", true);
        croppedFile = (File) getIntent().getSerializableExtra("extra_cropped_file");
        // Without a photo file there is nothing to crop, so the activity closes before any bitmap
        // is decoded.
        if (croppedFile == null) {
            finish();
            return;
        }
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inPreferredConfig = Bitmap.Config.ARGB_8888;

        sourceBitmap = BitmapFactory.decodeFile(croppedFile.getPath(), option);
        if (sourceBitmap != null) {
            cropView.setImageToCrop(sourceBitmap);
            // The full-image crop is the fallback; detectShopFront overwrites these corners only
            // when it finds at least one box.
            cropView.setFullImgCrop();
            detectShopFront();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * croppedFile travels as a Serializable extra, and onCreate reads it back with
     * getSerializableExtra under the same key.
     */
    public static Intent createIntent(Context context, boolean fromAlbum, File croppedFile, String videoPath) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra("extra_from_album", fromAlbum);
        intent.putExtra("extra_cropped_file", croppedFile);
        intent.putExtra("CROP_VIDEO_PATH", videoPath);
        return intent;
    }

    public void submitCrop() {
        LoadingDialog dialog = new LoadingDialog.Builder(this)
                .setMessage("上传视频中...")
                .setCancelable(false)
                .setCancelOutside(false).create();
        dialog.show();
        final int LABEL_COUNT = 4;
        String[] labelName = {"leftTop", "rightTop", "rightDown", "leftDown"};
        StringBuffer labelInfo = new StringBuffer();
        labelInfo.append("{");
        Point[] points = cropView.getPoints();//取得四个角的坐标
        // With fewer than four corners the dialog is closed and the user is told to retry, so no
        // partial label object is sent.
        if (points.length < LABEL_COUNT) {
            dialog.dismiss();
            Toast.makeText(this, "未标记门头位置 请尝试退出重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Caps the loop at four, so any points past the fourth are ignored.
        int loopCount = points.length > LABEL_COUNT ? LABEL_COUNT : points.length;
        for (int i = 0; i < loopCount; i++) {
            labelInfo.append("\"" + labelName[i] + "\":");
            labelInfo.append("{");
            labelInfo.append("\"x\":");
            labelInfo.append(points[i].x);
            labelInfo.append(",");
            labelInfo.append("\"y\":");
            labelInfo.append(points[i].y);
            labelInfo.append("}");
            labelInfo.append(",");
        }
        // Removes the comma after the last corner, giving for example
        // {"leftTop":{"x":100,"y":160}, ... ,"leftDown":{"x":100,"y":560}}.
        labelInfo.delete(labelInfo.length() - 1, labelInfo.length());
        labelInfo.append("}");
        // The uploads are network calls, so they run on a new thread, and the dialog stays up
        // until UploadTask's posted runnables close it.
        new Thread(new UploadTask(CropActivity.this, dialog, labelInfo)).start();

    }


}
