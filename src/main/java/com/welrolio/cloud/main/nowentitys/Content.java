/*
 * Groups what one card needs: its ContentDatum, its template, its Styles, and a servant id and
 * title. Every member is a plain field with a getter and setter, so any field left unset reads as
 * null.
 */
package com.welrolio.cloud.main.nowentitys;

/**
 * 卡片数据实体类
 */
public class Content {
    private ContentDatum contentDatum;
    // 卡片模版
    private ContentTemplate template;

    /**
     * Kept as a plain string next to servantTitle; nothing here checks it against a Servant
     * object.
     */
    private String servantId;

    public String getServantTitle() {
        return servantTitle;
    }

    public void setServantTitle(String servantTitle) {
        this.servantTitle = servantTitle;
    }

    private String servantTitle;

    public Styles getStyles() {
        return styles;
    }

    public void setStyles(Styles styles) {
        this.styles = styles;
    }

    private Styles styles;

    public String getServantId() {
        return servantId;
    }

    public void setServantId(String servantId) {
        this.servantId = servantId;
    }

    public ContentDatum getContentDatum() {
        return contentDatum;
    }

    public void setContentDatum(ContentDatum contentDatum) {
        this.contentDatum = contentDatum;
    }

    public ContentTemplate getTemplate() {
        return template;
    }

    public void setTemplate(ContentTemplate template) {
        this.template = template;
    }
}
