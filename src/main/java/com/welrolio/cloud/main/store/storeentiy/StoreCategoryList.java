/*
 * Holds one category item with only its title, which StoreTabAdapter shows.
 */
package com.welrolio.cloud.main.store.storeentiy;

/**
 * 百货分类项
 */
public class StoreCategoryList {
    private String title;

    public String getTitle() {
        return title;
    }
}
