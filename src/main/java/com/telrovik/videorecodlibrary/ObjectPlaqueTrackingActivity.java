package com.telrovik.videorecodlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.telrovik.videorecodlibrary.listener.DetectionListener;
import com.telrovik.videorecodlibrary.view.ObjectPlaqueTrackingView;

import java.util.List;

import org.opencv.core.Mat;

import uni.dcloud.io.uniplugin_videoutil.R;

/**
 * Plaque (sign board) tracking: the camera frames go to the detector in ObjectPlaqueTrackingView; each
 * result's boxes are drawn by DetectResultDrawer into resultImageView, over the preview.
 */
public class ObjectPlaqueTrackingActivity extends Activity implements DetectionListener {

    ImageView resultImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_object_plaque_tracking);
        resultImageView = findViewById(R.id.iv_result);
        ObjectPlaqueTrackingView trackingView = findViewById(R.id.tracking_view);
        trackingView.setOpenCvLoadListener(new OpenCvLoadListener(this));
        trackingView.setOnCalcBackProjectListener(new PlaqueTrackingListener(this));
        // The activity itself receives the detection results.
        trackingView.setOnTrackResultListener(this);
    }

    @Override
    public void onDetectionResult(float[] objects, Mat mat, List<String> names) {
        // runOnUiThread runs the drawer at once on the UI thread, else posts it; the image view
        // may only be touched there. The mat and arrays are passed on as they are.
        runOnUiThread(new DetectResultDrawer(this, mat, objects, names));
    }

    /** Six floats per box: {label, score, left, top, right, bottom}; a trailing part short of six is dropped. */
    static float[][] toDetectionRows(float[] floats) {
        // Integer division: 13 floats give 2 rows and the last float is ignored; fewer than 6 give
        // an empty array.
        float[][] rows = new float[floats.length / 6][6];
        for (int i = 0; i < rows.length; i++) {
            // Row i takes floats[6i] to floats[6i + 5].
            System.arraycopy(floats, i * 6, rows[i], 0, 6);
        }
        return rows;
    }
}
