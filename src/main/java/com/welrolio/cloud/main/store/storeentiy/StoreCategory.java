/*
 * Holds a list of StoreCategoryList entries; the setter keeps the caller's list reference rather
 * than a copy.
 */
package com.welrolio.cloud.main.store.storeentiy;

import java.util.ArrayList;

public class StoreCategory {
    private ArrayList<StoreCategoryList> category;

    public ArrayList<StoreCategoryList> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<StoreCategoryList> category) {
        this.category = category;
    }
}
