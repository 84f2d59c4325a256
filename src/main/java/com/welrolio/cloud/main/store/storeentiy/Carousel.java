/*
 * Holds one image's main picture URL and serves as the item type of both StoreAdvertisement and
 * StoreAdvsData.
 */
package com.welrolio.cloud.main.store.storeentiy;

/**
 * 百货轮播图/活动图
 */
public class Carousel {

    private String mainPicUrl;

    public String getMainPicUrl() {
        return mainPicUrl;
    }
}
