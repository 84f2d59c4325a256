/*
 * Adds address, coordinates, scene type, tags and picture to the fields inherited from
 * BaseSceneBean, each as a plain getter and setter pair with no checks. Coordinates are kept as
 * strings, so any parsing or range check happens wherever they are read.
 */
package com.welrolio.cloud.main.scenes.entity;

import com.welrolio.cloud.main.AboutAccout.entity.BaseAddressItem;
import com.welrolio.cloud.main.scene.entity.BaseSceneBean;

/**
 * A saved place of the user (home, company, school or other), also sent as the body when one is
 * added or edited. baseAddressItem only describes how the management list shows the row.
 */
public class ScenesManageItem extends BaseSceneBean {
    private String address;
    /**
     * lng and lat are set separately, so a caller must set both for the point to be whole.
     */
    private String lng;
    private String lat;
    /**
     * sceneType and sceneTypeId are independent; nothing here keeps the name and the id in step.
     */
    private String sceneType;
    private String sceneTypeId;
    /**
     * All tags are held in one string; any splitting is left to its readers.
     */
    private String tags;
    private String picture;
    private BaseAddressItem baseAddressItem;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getSceneTypeId() {
        return sceneTypeId;
    }

    public void setSceneTypeId(String sceneTypeId) {
        this.sceneTypeId = sceneTypeId;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public BaseAddressItem getBaseAddressItem() {
        return baseAddressItem;
    }

    public void setBaseAddressItem(BaseAddressItem baseAddressItem) {
        this.baseAddressItem = baseAddressItem;
    }
}
