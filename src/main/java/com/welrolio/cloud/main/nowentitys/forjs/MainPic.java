/*
 * Bean for a picture's URL, label and type string, used as the main picture of a Datum. Values are
 * stored as given, with no checks.
 */
package com.welrolio.cloud.main.nowentitys.forjs;

/**
 * Note：跟随ContentDataum
 */

public class MainPic {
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
