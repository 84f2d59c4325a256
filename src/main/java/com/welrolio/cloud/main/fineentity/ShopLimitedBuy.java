/*
 * Carries a current and a next period, each with a start time and a left time, plus a list of
 * ShopProducts. All four times stay unparsed strings, so any arithmetic or comparison on them
 * needs conversion by the caller.
 */
package com.welrolio.cloud.main.fineentity;

import java.util.ArrayList;

public class ShopLimitedBuy {
    private String nextLeftTime;
    private String nextStartTime;
    private String thisStartTime;
    private String thisLeftTime;
    /**
     * The getter returns this same list, so changes made through it change this object.
     */
    private ArrayList<ShopProducts> products;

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

    public ArrayList<ShopProducts> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ShopProducts> products) {
        this.products = products;
    }
}
