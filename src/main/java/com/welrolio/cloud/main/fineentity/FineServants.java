/*
 * One servant entry: id, name, title, icon and categoryId strings, a BrandLink target and a
 * FineserveContent body. Every field is read through a getter, and none is set in this class.
 * Unlike FineShopServants, it also carries a title and a link.
 */
package com.welrolio.cloud.main.fineentity;

public class FineServants {
    private String id;
    private String name;
    private String title;
    private String icon;
    private String categoryId;
    private BrandLink link;
    private FineserveContent content;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public BrandLink getLink() {
        return link;
    }

    public FineserveContent getContent() {
        return content;
    }
}
