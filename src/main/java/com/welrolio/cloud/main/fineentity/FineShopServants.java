/*
 * A shop servant entry filled by setters: id, name, icon, categoryId and a FineserveShopContent
 * body. It has no getters, unlike FineServants, and no title or link.
 */
package com.welrolio.cloud.main.fineentity;

public class FineShopServants {
    private String id;
    private String name;
    private String icon;
    private String categoryId;
    private FineserveShopContent content;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setContent(FineserveShopContent content) {
        this.content = content;
    }
}
