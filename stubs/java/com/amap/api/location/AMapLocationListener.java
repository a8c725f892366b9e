/*
 * Stand-in for AMap's location SDK interface of the same name (see AMapLocationClient).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
