/*
 * Groups a product list with four time values for a limited-buy offer, covering the current round
 * and the next one. All times are kept as raw strings; nothing here parses or checks them, so
 * their format and units are whatever the producer supplies.
 */
package com.welrolio.cloud.main.store.storeentiy;

import java.util.ArrayList;

public class StoreLimitedBuy {
    /**
     * Each field stays null until its setter runs, and the getters return the stored values
     * unchanged.
     */
    private String nextLeftTime;
    private String nextStartTime;
    private String thisStartTime;
    private String thisLeftTime;
    private ArrayList<StoreProducts> products;

    public String getNextLeftTime() {
        return nextLeftTime;
    }

    public void setNextLeftTime(String nextLeftTime) {
        this.nextLeftTime = nextLeftTime;
    }

    public String getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public String getThisStartTime() {
        return thisStartTime;
    }

    public void setThisStartTime(String thisStartTime) {
        this.thisStartTime = thisStartTime;
    }

    public String getThisLeftTime() {
        return thisLeftTime;
    }

    public void setThisLeftTime(String thisLeftTime) {
        this.thisLeftTime = thisLeftTime;
    }

    public ArrayList<StoreProducts> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<StoreProducts> products) {
        this.products = products;
    }
}
