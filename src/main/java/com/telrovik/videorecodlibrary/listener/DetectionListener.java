/*
 * Callback for one detection pass: a float array, an OpenCV Mat and names.
 */
package com.telrovik.videorecodlibrary.listener;

import java.util.List;

import org.opencv.core.Mat;

public interface DetectionListener {
    void onDetectionResult(float[] objects, Mat mat, List<String> names);

}
