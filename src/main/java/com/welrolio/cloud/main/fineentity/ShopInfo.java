/*
 * Groups one ShopLimitedBuy block with a list of ShopAdvs entries through plain getters and
 * setters; the list is stored and returned by reference and stays null until set.
 */
package com.welrolio.cloud.main.fineentity;

import java.util.ArrayList;

public class ShopInfo {
    private ShopLimitedBuy limitedBuy;
    private ArrayList<ShopAdvs> advs;

    public ShopLimitedBuy getLimitedBuy() {
        return limitedBuy;
    }

    public void setLimitedBuy(ShopLimitedBuy limitedBuy) {
        this.limitedBuy = limitedBuy;
    }

    public ArrayList<ShopAdvs> getAdvs() {
        return advs;
    }

    public void setAdvs(ArrayList<ShopAdvs> advs) {
        this.advs = advs;
    }
}
