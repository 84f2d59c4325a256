/*
 * One content item of a card: a type string, its text or resource address in matter, and an
 * optional title and description, with an empty and a four-argument constructor.
 */
package com.welrolio.cloud.main.nowentitys;

/**
 * 内容项
 * type: text 文字 / image 图片 / option 投票选项 / geo / video ...
 * matter: 文字内容或资源地址
 */
public class ContentBean {

    private String description;
    private String type;
    private String matter;
    private String title;

    /**
     * Leaves all four fields null.
     */
    public ContentBean() {
    }

    /**
     * All four parameters are Strings in the order description, type, matter, title, so passing
     * them in the wrong order still compiles.
     */
    public ContentBean(String description, String type, String matter, String title) {
        this.description = description;
        this.type = type;
        this.matter = matter;
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMatter() {
        return matter;
    }

    public void setMatter(String matter) {
        this.matter = matter;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
