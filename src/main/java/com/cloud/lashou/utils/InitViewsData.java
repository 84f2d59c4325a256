package com.cloud.lashou.utils;

/**
 * A screen that sets up its views and their listeners, and loads its data.
 */
public interface InitViewsData extends InitViews {

    void getData();
}
