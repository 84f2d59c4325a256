/*
 * Wraps one StoreLimitedBuy value, which stays null until setLimitedBuy is called.
 */
package com.welrolio.cloud.main.store.storeentiy;

public class StoreUpListData{
    private StoreLimitedBuy limitedBuy;

    public StoreLimitedBuy getLimitedBuy() {
        return limitedBuy;
    }

    public void setLimitedBuy(StoreLimitedBuy limitedBuy) {
        this.limitedBuy = limitedBuy;
    }
}
