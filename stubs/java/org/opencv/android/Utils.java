package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Stand-in for the Android part of OpenCV's Java API (org.opencv.android.Utils of the Android SDK, whose
 * matToBitmap is native code built for Android only). The desktop build (org.openpnp:opencv) has the rest
 * of the org.opencv API; this copies an 8-bit RGBA (CV_8UC4) or gray (CV_8UC1) Mat into an ARGB_8888 bitmap
 * of the same size, in plain Java.
 */
public class Utils {
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = mat.cols();
        int h = mat.rows();
        int channels = mat.channels();
        // Three-channel Mats are rejected here, though OpenCV's Android matToBitmap accepts them.
        if (mat.depth() != CvType.CV_8U || (channels != 4 && channels != 1) || bmp.getWidth() != w || bmp.getHeight() != h) {
            throw new IllegalArgumentException("8-bit RGBA or gray Mat of the bitmap's size expected");
        }
        byte[] data = new byte[w * h * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int o = i * channels;
            int r = data[o] & 0xff;
            pixels[i] = channels == 1 ? Color.rgb(r, r, r)
                    : Color.argb(data[o + 3] & 0xff, r, data[o + 1] & 0xff, data[o + 2] & 0xff);
        }
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
