/*
 * Part of the stand-in for AMap's cloud (POI search and the location SDK's reverse geocoding), which cannot be had:
 * reads the place data file amap/places.json (stubs/resources) once.
 */
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandInPlaces {
    private static List<PoiItem> places;

    private StandInPlaces() {
    }

    /** Every place, as new items (their distance unset). */
    public static synchronized List<PoiItem> all() {
        if (places == null) {
            try (InputStream in = StandInPlaces.class.getResourceAsStream("/amap/places.json")) {
                JSONArray list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("places");
                List<PoiItem> read = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject p = list.getJSONObject(i);
                    JSONArray at = new JSONArray(p.getString("location"));
                    read.add(new PoiItem(p.getString("name"), p.getString("address"),
                            new LatLonPoint(at.getDouble(1), at.getDouble(0)), p.getString("cityCode")));
                }
                places = Collections.unmodifiableList(read);
            } catch (Exception e) {
                throw new IllegalStateException("amap/places.json unreadable", e);
            }
        }
        List<PoiItem> copy = new ArrayList<>();
        for (PoiItem p : places) copy.add(new PoiItem(p.getTitle(), p.getSnippet(), p.getLatLonPoint(), p.getCityCode()));
        return copy;
    }

    /** The place nearest to [point], or null when there is none. */
    public static PoiItem nearest(LatLonPoint point) {
        PoiItem best = null;
        for (PoiItem p : all()) {
            p.setDistance(point.distanceTo(p.getLatLonPoint()));
            if (best == null || p.getDistance() < best.getDistance()) best = p;
        }
        return best;
    }
}
