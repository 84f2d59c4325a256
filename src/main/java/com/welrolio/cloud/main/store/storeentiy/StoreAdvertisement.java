/*
 * Wraps the carousel list of Carousel images, which stays null until parsing fills it.
 */
package com.welrolio.cloud.main.store.storeentiy;

import java.util.ArrayList;

/**
 * 百货轮播图
 */
public class StoreAdvertisement {

    private ArrayList<Carousel> carousel;

    public ArrayList<Carousel> getCarousel() {
        return carousel;
    }
}
