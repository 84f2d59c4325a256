/*
 * Stand-in for the AMap indoor map SDK (a map data service no registry serves): a POI found in the
 * building data.
 */
package com.amap.api.im.util;

public class IMSearchResult {

    private final String name;
    private final String catagory;

    public IMSearchResult(String name, String catagory) {
        this.name = name;
        this.catagory = catagory;
    }

    public String getName() {
        return name;
    }

    public String getCatagory() {
        return catagory;
    }
}
