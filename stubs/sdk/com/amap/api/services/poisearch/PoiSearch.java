/*
 * Stand-in for the AMap search SDK's POI search, which no registry serves: it searches the points of
 * interest of pois.tsv (PoiData). A point matches when its name or address holds the keyword and its
 * type (any level) is one of the query's "|"-joined types, in the query's city when one is given. The
 * search's centre is where the device was last located (Android's LocationManager, as the location
 * stand-in reads it), when there is such a fix: the points then come nearest first, with their
 * distance. Answers one page of the query's size, on the main thread.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(search());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        LatLonPoint centre = centre();
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem p : PoiData.all(centre)) {
            if (query.matches(p)) {
                found.add(p);
            }
        }
        if (centre != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        return new ArrayList<>(found.subList(0, Math.min(query.pageSize, found.size())));
    }

    /** The newest last known location of the enabled providers, or null. */
    private LatLonPoint centre() {
        LocationManager manager = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager == null ? new ArrayList<String>() : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (newest == null || l.getTime() > newest.getTime())) {
                    newest = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest == null ? null : new LatLonPoint(newest.getLatitude(), newest.getLongitude());
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /**
     * What to search for: a keyword, types joined by "|" and a city (each may be empty), and the page
     * size (20 unless set).
     */
    public static class Query {

        private final String keyword;
        private final String category;
        private final String city;
        private boolean cityLimit;
        private int pageSize = 20;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.category = category == null ? "" : category.trim();
            this.city = city == null ? "" : city.trim();
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        boolean matches(PoiItem p) {
            if (!keyword.isEmpty() && !p.getTitle().contains(keyword) && !p.getSnippet().contains(keyword)) {
                return false;
            }
            if (cityLimit && !city.isEmpty() && !p.getCityName().contains(city)) {
                return false;
            }
            if (category.isEmpty()) {
                return true;
            }
            for (String type : category.split("\\|")) {
                for (String level : p.getTypeDes().split(";")) {
                    if (!type.isEmpty() && level.equals(type)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
