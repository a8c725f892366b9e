/*
 * Stand-in for AMap's search SDK class of the same name (com.amap.api:search asks AMap's cloud, which cannot be had).
 * Searches the place data file amap/places.json: the places within the bound's radius of its centre (else, with a
 * city code, those of that city), whose name or address holds the keyword (an empty keyword takes all), nearest
 * first, one page of the query's size. As in AMap, the listener hears the result on the main thread (code 1000).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Comparator;

public class PoiSearch {
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public Query getQuery() {
        return query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(search(q, b), 1000);
        });
    }

    private static PoiResult search(Query q, SearchBound b) {
        ArrayList<PoiItem> hits = new ArrayList<>();
        String keyword = q.keyword == null ? "" : q.keyword.trim();
        for (PoiItem p : StandInPlaces.all()) {
            if (b != null) {
                p.setDistance(b.center.distanceTo(p.getLatLonPoint()));
                if (p.getDistance() > b.radius) continue;
            } else if (q.city != null && !q.city.isEmpty() && !q.city.equals(p.getCityCode())) {
                continue;
            }
            if (!keyword.isEmpty() && !p.getTitle().contains(keyword) && !p.getSnippet().contains(keyword)) continue;
            hits.add(p);
        }
        hits.sort(Comparator.comparingInt(PoiItem::getDistance));
        int from = Math.max(q.pageNum - 1, 0) * q.pageSize;
        return new PoiResult(new ArrayList<>(hits.subList(Math.min(from, hits.size()), Math.min(from + q.pageSize, hits.size()))));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private LatLonPoint location;

        public Query(String keyword, String category) {
            this(keyword, category, null);
        }

        /**
         * This stub drops the category, so it filters nothing. AMap's search limits hits to that
         * POI type.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public LatLonPoint getLocation() {
            return location;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
