package com.cloud.lashou.utils;

/**
 * A screen that sets up its views, then their listeners.
 */
public interface InitViews {

    void setViews();

    void setListeners();
}
