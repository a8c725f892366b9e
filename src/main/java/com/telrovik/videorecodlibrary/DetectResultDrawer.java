/*
 * Renders object-detection output as an overlay image for ObjectPlaqueTrackingActivity. Each run
 * creates a transparent bitmap the size of the frame Mat and draws a red box and a yellow label
 * for every detection. It then hands the bitmap to the activity's resultImageView, so it must run
 * on the UI thread.
 */
package com.telrovik.videorecodlibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

import org.opencv.core.Mat;

class DetectResultDrawer implements Runnable {
    final ObjectPlaqueTrackingActivity activity;
    final Mat mat;
    final float[] detections;
    final List<String> labels;

    DetectResultDrawer(ObjectPlaqueTrackingActivity activity, Mat mat, float[] detections, List<String> labels) {
        this.activity = activity;
        this.mat = mat;
        this.detections = detections;
        this.labels = labels;
    }

    @Override
    public void run() {
        // Only the Mat's width and height are used and its pixels are not copied, so the bitmap
        // holds boxes and labels alone.
        Bitmap bmp = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();

        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        float[][] boxes = ObjectPlaqueTrackingActivity.toDetectionRows(detections);
        Log.d("zhuanhuan", boxes + "");
        // 每个检测结果占6个数值
        int len = detections.length / 6;
        // Each detection row is read as label index [0], a value printed after the label [1], and
        // left, top, right, bottom [2..5] as fractions of the bitmap size. Example on a 640x480
        // frame: row {2, 0.9, 0.1, 0.2, 0.5, 0.6} draws a box from (64, 96) to (320, 288),
        // labelled with labels.get(2) and 0.9.
        for (int i = 0; i < len; i++) {

            Log.d("RobotTrackingActivity", "haha :" + Arrays.toString(boxes));
            // The paint is reset to a red stroke on every pass because the label step below
            // switches it to a yellow fill.
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            canvas.drawRect(boxes[i][2] * bmp.getWidth(), boxes[i][3] * bmp.getHeight(), boxes[i][4] * bmp.getWidth(), boxes[i][5] * bmp.getHeight(), paint);
            Log.e("rect_result", "left:" + boxes[i][2] * bmp.getWidth() + " top " + boxes[i][3] * bmp.getHeight() + " right " + boxes[i][4] * bmp.getWidth() + " top " + boxes[i][5] * bmp.getHeight());
            paint.setColor(Color.YELLOW);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1);
            // The float label index is truncated to int and must be a valid position in labels, or
            // get throws. The text baseline starts at the box's top-left corner.
            canvas.drawText(labels.get((int) boxes[i][0]) + "\n" + boxes[i][1], boxes[i][2] * bmp.getWidth(), boxes[i][3] * bmp.getHeight(), paint);

        }
        this.activity.resultImageView.setImageBitmap(bmp);
    }

}
