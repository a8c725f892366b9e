/*
 * Stand-in for AMap's location SDK class of the same name (see AMapLocationClient): a GCJ-02 position,
 * its error code (0: located) and, when asked for, the city code.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String cityCode = "";

    public AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
