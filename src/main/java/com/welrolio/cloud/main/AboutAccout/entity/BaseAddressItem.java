/*
 * Carries the display flags that AddressListAdapter reads for each address row: item_type picks
 * the row layout, while hasPhoto and scenesType pick the icon and label. It is Serializable, and
 * the constructor sets every field except the linked AddressItem.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

import java.io.Serializable;

/**
 * 给地址的item加了个分类项，用于区别（家）（公司）（学校）这些特殊坐标点的展示
 */

public class BaseAddressItem implements Serializable {
    private int item_type = 0;
    private boolean hasPhoto;
    /**
     * Not set by the constructor, so it stays null until setAddressItem is called.
     */
    private AddressItem addressItem;

    private String scenesType;

    public BaseAddressItem(int item_type, boolean hasPhoto, String scenesType) {
        this.item_type = item_type;
        this.hasPhoto = hasPhoto;
        this.scenesType = scenesType;
    }

    public String getScenesType() {
        return scenesType;
    }

    public void setScenesType(String scenesType) {
        this.scenesType = scenesType;
    }

    public AddressItem getAddressItem() {
        return addressItem;
    }

    public void setAddressItem(AddressItem addressItem) {
        this.addressItem = addressItem;
    }

    public boolean isHasPhoto() {
        return hasPhoto;
    }

    public void setHasPhoto(boolean hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }
}
