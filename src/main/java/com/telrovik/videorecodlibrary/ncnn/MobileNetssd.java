/*
 * Declares native detection methods; the static block loads the MobileNetssd library when the
 * class is first initialized.
 */
package com.telrovik.videorecodlibrary.ncnn;

import android.graphics.Bitmap;

public class MobileNetssd
{
    public native boolean Init(byte[] param, byte[] bin);

    public native float[] Detect(Bitmap bitmap);
    public native float[] DetectYuv(int width, int height, int inputWidth, int inputHeight, byte[] yuv);

    static {
        System.loadLibrary("MobileNetssd");
    }
}
