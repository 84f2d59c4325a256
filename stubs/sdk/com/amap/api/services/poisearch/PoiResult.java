/*
 * Stand-in for the AMap search SDK's POI search result, which no registry serves: one page of POIs
 * for a query.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {

    private final ArrayList<PoiItem> pois;

    public PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois != null ? pois : new ArrayList<PoiItem>();
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
