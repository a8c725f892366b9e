/*
 * Stand-in for AMap's location SDK class of the same name (see AMapLocationClient): a GCJ-02 position, its error
 * code (0: located) and, when asked for, the city code and address of the nearest known place. The address parts
 * the stand-in's place data does not hold (country, province, city, district, road) are empty.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode;
    private String errorInfo = "success";
    private String cityCode = "";
    private String address = "";

    public AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorInfo;
    }

    public int getLocationType() {
        return errorCode == 0 ? LOCATION_TYPE_GPS : 0;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * This stub always returns an empty area code, while AMap fills it when the address is asked
     * for.
     */
    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getRoad() {
        return "";
    }

    void setPlace(String cityCode, String address) {
        this.cityCode = cityCode;
        this.address = address;
    }
}
