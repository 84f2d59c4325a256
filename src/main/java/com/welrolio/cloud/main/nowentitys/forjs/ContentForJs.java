/*
 * Mutable bean for one content entry: its creation time, its scene and servant, its styles, its
 * datum and its template. Nothing is validated: each setter stores the reference it gets and each
 * getter returns it, so every field may be null. GiveJsContent wraps one instance of this type.
 */
package com.welrolio.cloud.main.nowentitys.forjs;

import com.welrolio.cloud.main.nowentitys.listself.Styles;

/**
 * From：Android
 * To: 之后渲染给前端Js端
 */

public class ContentForJs {
    /**
     * The creation time is held as text, so no date format is checked here.
     */
    private String createTime;
    private String sceneId;
    private String sceneName;
    private String servantName;
    /**
     * Styles pairs the title-list styles with a card size, unlike the flat ContentStyle list in
     * ContentFlowForJs.
     */
    private Styles styles;
    private String servantId;
    private ContentDatumForJs contentDatum;
    /**
     * This uses the ForJs template type, unlike ContentFlowForJs, which holds ContentTemplate.
     */
    private ContentTemplateForJs template;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public Styles getStyles() {
        return styles;
    }

    public void setStyles(Styles styles) {
        this.styles = styles;
    }

    public String getServantId() {
        return servantId;
    }

    public void setServantId(String servantId) {
        this.servantId = servantId;
    }

    public ContentDatumForJs getContentDatum() {
        return contentDatum;
    }

    public void setContentDatum(ContentDatumForJs contentDatum) {
        this.contentDatum = contentDatum;
    }

    public ContentTemplateForJs getTemplate() {
        return template;
    }

    public void setTemplate(ContentTemplateForJs template) {
        this.template = template;
    }
}
