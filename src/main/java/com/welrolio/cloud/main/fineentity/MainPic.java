/*
 * Holds a picture URL, a label and a type string; LocalAdapter loads picUrl into a row's image. It
 * is Serializable so it can be written out along with LocalInfo, and its content-based equals and
 * hashCode let LocalInfo compare pictures by value.
 */
package com.welrolio.cloud.main.fineentity;

import java.io.Serializable;

public class MainPic implements Serializable{
    private String picUrl;
    private String picLabel;
    private String type;

    @Override
    public String toString() {
        return "MainPic{" +
                "picUrl='" + picUrl + '\'' +
                ", picLabel='" + picLabel + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MainPic mainPic = (MainPic) o;

        // Each field is compared with null equal only to null, so a null label and an empty label
        // make two pictures differ.
        if (picUrl != null ? !picUrl.equals(mainPic.picUrl) : mainPic.picUrl != null) return false;
        if (picLabel != null ? !picLabel.equals(mainPic.picLabel) : mainPic.picLabel != null)
            return false;
        return type != null ? type.equals(mainPic.type) : mainPic.type == null;

    }

    @Override
    public int hashCode() {
        // Worked example: all fields null give 0; only type set to "a" gives 31*(31*0+0)+97 = 97.
        int result = picUrl != null ? picUrl.hashCode() : 0;
        result = 31 * result + (picLabel != null ? picLabel.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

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
