/*
 * Stand-in for AMap's location SDK service of the same name. Declared in the manifest as the location SDK asks;
 * the map SDK then takes its own position from AMapLocationClient (the stand-in) instead of AMap's cloud.
 * The stand-in client works in-process, so the service itself does nothing.
 */
package com.amap.api.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class APSService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
