/*
 * Wraps a list of StoreProductsList items; the setter keeps the caller's list reference, and the
 * field stays null until set.
 */
package com.welrolio.cloud.main.store.storeentiy;

import java.util.ArrayList;

public class StoreFeatureData {
    private ArrayList<StoreProductsList> products;

    public ArrayList<StoreProductsList> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<StoreProductsList> products) {
        this.products = products;
    }
}
