/*
 * Holds a snap-up product's title and price, both strings, which SnapUpListAdapter shows.
 */
package com.welrolio.cloud.main.store.storeentiy;

/**
 * 抢购商品
 */
public class StoreProducts {
    private String title;
    private String price;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
