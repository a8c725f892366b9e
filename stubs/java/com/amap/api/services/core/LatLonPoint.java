/*
 * Stand-in for AMap's search SDK class of the same name (com.amap.api:search needs AMap's cloud, which cannot be had).
 * A GCJ-02 point; only the members the app uses.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Great-circle distance in metres. */
    public int distanceTo(LatLonPoint o) {
        double r = Math.PI / 180, dLat = (o.latitude - latitude) * r, dLng = (o.longitude - longitude) * r;
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(latitude * r) * Math.cos(o.latitude * r) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371009 * Math.asin(Math.sqrt(a)));
    }
}
