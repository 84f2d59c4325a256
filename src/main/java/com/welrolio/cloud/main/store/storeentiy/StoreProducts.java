package com.welrolio.cloud.main.store.storeentiy;

/**
 * 抢购商品
 */
public class StoreProducts {
}
