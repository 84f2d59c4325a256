/*
 * Stand-in for the AMap search SDK's point of interest, which no registry serves: a plain value
 * holding what the app reads.
 */
package com.amap.api.services.core;

public class PoiItem {

    private final String poiId;
    private final String title;
    private final String snippet;
    private final String cityName;
    private final String adName;
    private final int distance;

    public PoiItem(String poiId, String title, String snippet, String cityName, String adName, int distance) {
        this.poiId = poiId;
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.adName = adName;
        this.distance = distance;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    /**
     * Metres from the search centre.
     */
    public int getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
