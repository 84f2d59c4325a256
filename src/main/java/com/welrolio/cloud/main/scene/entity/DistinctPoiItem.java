package com.welrolio.cloud.main.scene.entity;

import com.amap.api.services.core.PoiItem;

/**
 * Wraps an AMap PoiItem so a list of search results sorts by distance, nearest first.
 */
public class DistinctPoiItem implements Comparable<DistinctPoiItem> {
    private final PoiItem poiItem;

    public DistinctPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    @Override
    public int compareTo(DistinctPoiItem o) {
        int distance = poiItem.getDistance();
        int other = o.poiItem.getDistance();
        return distance < other ? -1 : (distance == other ? 0 : 1);
    }
}
