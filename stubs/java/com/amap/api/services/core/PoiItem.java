/*
 * Stand-in for AMap's search SDK class of the same name (com.amap.api:search needs AMap's cloud, which cannot be had).
 * One place of the stand-in's place data file (amap/places.json); only the members the app uses.
 */
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final String cityCode;
    private int distance = -1;

    public PoiItem(String title, String snippet, LatLonPoint latLonPoint, String cityCode) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.cityCode = cityCode;
    }

    public String getTitle() {
        return title;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** Metres from the search centre; -1 without one. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
