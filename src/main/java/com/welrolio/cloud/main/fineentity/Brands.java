/*
 * An img string and the BrandLink it points to, each with a getter only.
 */
package com.welrolio.cloud.main.fineentity;

public class Brands {
    private String img;
    private BrandLink link;

    public String getImg() {
        return img;
    }

    public BrandLink getLink() {
        return link;
    }
}
