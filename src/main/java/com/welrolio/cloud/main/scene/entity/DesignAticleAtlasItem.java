/*
 * Holds an image URL and its description as a serializable value, and its equality, hash and text
 * form all come from those two strings.
 */
package com.welrolio.cloud.main.scene.entity;

import java.io.Serializable;

public class DesignAticleAtlasItem implements Serializable {

    private String imgUrl;
    private String imgDesc;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public void setImgDesc(String imgDesc) {
        this.imgDesc = imgDesc;
    }

    /**
     * Two items are equal only when both strings match, with null matching only null; the
     * instanceof check lets a subclass instance compare equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DesignAticleAtlasItem)) return false;

        DesignAticleAtlasItem that = (DesignAticleAtlasItem) o;

        return (imgUrl != null ? imgUrl.equals(that.imgUrl) : that.imgUrl == null) && (imgDesc != null ? imgDesc.equals(that.imgDesc) : that.imgDesc == null);

    }

    /**
     * Computes 31 * h(imgUrl) + h(imgDesc), with 0 for a null field, so equal items always get the
     * same hash.
     */
    @Override
    public int hashCode() {
        int result = imgUrl != null ? imgUrl.hashCode() : 0;
        result = 31 * result + (imgDesc != null ? imgDesc.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DesignAticleAtlasItem{" +
                "imgUrl='" + imgUrl + '\'' +
                ", imgDesc='" + imgDesc + '\'' +
                '}';
    }
}
