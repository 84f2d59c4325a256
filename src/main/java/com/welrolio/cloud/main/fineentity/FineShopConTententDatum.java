/*
 * Wraps one ShopInfo as datum, which can be set but not read here.
 */
package com.welrolio.cloud.main.fineentity;

public class FineShopConTententDatum {
    private ShopInfo datum;

    public void setDatum(ShopInfo datum) {
        this.datum = datum;
    }
}
