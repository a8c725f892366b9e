/*
 * Joins Build.MANUFACTURER and Build.MODEL with one space into a device label.
 */
package com.cjt2325.cameralibrary.util;

import android.os.Build;

public class DeviceUtil {
    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
