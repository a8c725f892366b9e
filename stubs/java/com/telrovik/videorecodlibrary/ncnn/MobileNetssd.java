package com.telrovik.videorecodlibrary.ncnn;

import android.graphics.Bitmap;

/**
 * Stand-in for the plug-in's ncnn MobileNet-SSD detector (JNI library libMobileNetssd and the store2 model,
 * neither of which is available). Same members as the JNI class. It marks as a sign the bounding box of the
 * frame's bright pixels (luma >= 160) when they cover at least 2% of the frame; otherwise it finds nothing.
 * Answer: 6 floats per box, {label, score, left, top, right, bottom}, the corners as fractions of the frame.
 */
public class MobileNetssd {
    private static final int BRIGHT = 160;
    private boolean ready;

    /** The model's param and weights; both must be present. */
    public boolean Init(byte[] param, byte[] bin) {
        ready = param != null && param.length > 0 && bin != null && bin.length > 0;
        return ready;
    }

    public float[] Detect(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] luma = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            luma[i] = (299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000;
        }
        return box(luma, w, h);
    }

    /** NV21 frame: the first width*height bytes are the luma plane; the model input size is not used. */
    public float[] DetectYuv(int width, int height, int inputWidth, int inputHeight, byte[] yuv) {
        int[] luma = new int[width * height];
        for (int i = 0; i < luma.length && i < yuv.length; i++) {
            luma[i] = yuv[i] & 0xff;
        }
        return box(luma, width, height);
    }

    private float[] box(int[] luma, int w, int h) {
        if (!ready || w == 0 || h == 0) {
            return new float[0];
        }
        int left = w, top = h, right = -1, bottom = -1, count = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (luma[y * w + x] >= BRIGHT) {
                    count++;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (count * 50 < w * h) {
            return new float[0];
        }
        float area = (right - left + 1f) * (bottom - top + 1f);
        return new float[]{1, count / area, left / (float) w, top / (float) h, (right + 1f) / w, (bottom + 1f) / h};
    }
}
