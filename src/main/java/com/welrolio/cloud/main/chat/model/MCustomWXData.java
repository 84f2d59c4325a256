/*
 * Outgoing twin of CustomWXData, visible only within its package. CustomMessage.wXData fills it
 * field by field and wraps it in WXCont for Gson to serialize as Weex render data. The difference
 * from CustomWXData is contentDatum: it is an MImContentDatum whose datum already holds the
 * decoded ImWXData object, so the page receives nested JSON.
 */
package com.welrolio.cloud.main.chat.model;

class MCustomWXData {

    /**
     * servantId : 123
     * servantName : 西门吹雪
     * template : {"templateId":"miniCard_template_7b155e93","type":7,"size":{"height":0,"width":0}}
     * contentDatum : {"type":0,"servantId":123,"datum":[{"asd":1}]}
     * styles : {"cardSize":{"height":0,"width":0}}
     */

    public String servantId;
    public String servantName;
    public Template template;
    /**
     * The accessors are named getMImContentDatum and setMImContentDatum, but Gson serializes by
     * field name, so the JSON key stays "contentDatum".
     */
    public MImContentDatum contentDatum;
    public Styles styles;
    public String createTime;

    public String getServantId() {
        return servantId;
    }

    public void setServantId(String servantId) {
        this.servantId = servantId;
    }

    public String getServantName() {
        return servantName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    public MImContentDatum getMImContentDatum() {
        return contentDatum;
    }

    public void setMImContentDatum(MImContentDatum contentDatum) {
        this.contentDatum = contentDatum;
    }

    public Styles getStyles() {
        return styles;
    }

    public void setStyles(Styles styles) {
        this.styles = styles;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
