/*
 * Reads the last known position and stores its longitude and latitude as strings in
 * LocationMessage's static fields, where other code shares them.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.telrovik.videorecodlibrary.view.LocationMessage;

/**
 * The last known position (GPS or network) into LocationMessage's longitude / latitude.
 */
class LocationTask implements Runnable {
    final TestingLandscapeJCameraView view;

    LocationTask(TestingLandscapeJCameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The manager comes from the view's context, so this needs no UI of its own.
        LocationManager manager = (LocationManager) view.context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // GPS is tried first; the network fix is used only when GPS has none.
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // With no fix from either source, the previously stored values stay as they are.
            if (location != null) {
                LocationMessage.longitude = String.valueOf(location.getLongitude());
                LocationMessage.latitude = String.valueOf(location.getLatitude());
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws; the task only logs it and leaves the
            // stored values unchanged.
            LogUtil.i("no location permission");
        }
    }
}
