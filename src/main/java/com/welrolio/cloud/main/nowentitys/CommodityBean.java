/*
 * Carries one product's name, picture, price, store name and url as strings through getters only;
 * price is text, so any arithmetic needs parsing first.
 */
package com.welrolio.cloud.main.nowentitys;

/**
 * 商品
 */
public class CommodityBean {

    private String name;
    private String picture;
    private String price;
    private String storeName;
    private String url;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getPrice() {
        return price;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUrl() {
        return url;
    }
}
