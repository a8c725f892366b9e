/*
 * Receives detection results. For each result it writes only the flat float array to the debug log
 * under the tag TrackResult, formatted by Arrays.toString.
 */
package com.telrovik.videorecodlibrary;

import android.util.Log;

import com.telrovik.videorecodlibrary.listener.DetectionListener;

import java.util.Arrays;
import java.util.List;

import org.opencv.core.Mat;

/** Tracking results: logged. */
class TrackResultListener implements DetectionListener {
    final TestingCameraLandscapeActivity activity;

    TrackResultListener(TestingCameraLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetectionResult(float[] objects, Mat mat, List<String> names) {
        Log.d("TrackResult", Arrays.toString(objects));
    }
}
