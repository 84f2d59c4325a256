/*
 * Plain holder for one picture: its URL, a label and a type string, each null until set;
 * StoreProductsList uses it as a product's main picture.
 */
package com.welrolio.cloud.main.store.storeentiy;

public class StoreMainPic {

    private String picUrl;
    private String picLabel;
    private String type;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicLabel() {
        return picLabel;
    }

    public void setPicLabel(String picLabel) {
        this.picLabel = picLabel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
