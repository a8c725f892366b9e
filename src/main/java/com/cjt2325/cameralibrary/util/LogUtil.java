/*
 * Sends every message at info level under the fixed tag CJT.
 */
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("CJT", msg);
    }
}
