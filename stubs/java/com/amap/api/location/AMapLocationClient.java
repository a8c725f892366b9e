/*
 * Stand-in for AMap's location SDK (com.amap.api:location), whose fixes come from AMap's cloud and the device.
 * This one takes the device's fix from Android's LocationManager (GPS, and the network provider unless the mode is
 * Device_Sensors; under Robolectric its location shadow), turns the WGS-84 fix into GCJ-02 with the map SDK's
 * CoordinateConverter as AMap does, and, when the option asks for the address, takes the city code of the nearest
 * place of the place data file (stand-in for AMap's reverse geocoding). Error codes as AMap's: 12 no location
 * permission, 13 no provider enabled. The listener hears every fix on the main thread; a once-option stops after one.
 * With APSService declared, the map SDK (map2d) locates through this client too, as it does with the real SDK.
 */
package com.amap.api.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!started) return;
            if (option.isOnceLocation()) stopLocation();
            deliver(located(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            post(new AMapLocation(12, "缺少定位权限"));
            return;
        }
        started = true;
        boolean any = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (provider.equals(LocationManager.NETWORK_PROVIDER)
                    && option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors) continue;
            if (!manager.isProviderEnabled(provider)) continue;
            manager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
            any = true;
        }
        if (!any) {
            started = false;
            post(new AMapLocation(13, "定位失败，GPS当前不可用"));
        }
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation located(Location fix) {
        LatLng gcj = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(fix.getLatitude(), fix.getLongitude())).convert();
        AMapLocation location = new AMapLocation(fix);
        location.setLatitude(gcj.latitude);
        location.setLongitude(gcj.longitude);
        if (option.isNeedAddress()) {
            PoiItem place = StandInPlaces.nearest(new LatLonPoint(gcj.latitude, gcj.longitude));
            if (place != null) location.setPlace(place.getCityCode(), place.getSnippet());
        }
        return location;
    }

    private void post(AMapLocation location) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(location));
    }

    private void deliver(AMapLocation location) {
        if (listener != null) listener.onLocationChanged(location);
    }
}
