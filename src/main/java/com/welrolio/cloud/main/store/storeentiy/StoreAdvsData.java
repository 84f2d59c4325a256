/*
 * Wraps the advs list of Carousel images, which stays null until parsing fills it.
 */
package com.welrolio.cloud.main.store.storeentiy;

import java.util.ArrayList;

/**
 * 百货活动图
 */
public class StoreAdvsData {

    private ArrayList<Carousel> advs;

    public ArrayList<Carousel> getAdvs() {
        return advs;
    }
}
