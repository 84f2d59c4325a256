/*
 * Gson target for an incoming custom card payload: the sender id and name, the template to render,
 * the content and the card styles. CustomMessage reads styles.cardSize.height to size the chat
 * row, and copies the other fields into MCustomWXData for the Weex page. Gson matches JSON keys to
 * these field names, so renaming a field changes which key it reads.
 */
package com.welrolio.cloud.main.chat.model;

public class CustomWXData {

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
     * Its datum is decoded a second time into ImWXData by CustomMessage.wXData.
     */
    public ImContentDatum contentDatum;
    public Styles styles;
    /**
     * Not shown in the sample above; Gson leaves it null when the key is absent, and it is copied
     * through unchanged.
     */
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

    public ImContentDatum getContentDatum() {
        return contentDatum;
    }

    public void setContentDatum(ImContentDatum contentDatum) {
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
