/*
 * Mutable bean grouping one ContentDatumForJs with a scene id and title, a template and a list of
 * styles. Each field has a plain getter and setter pair with no checks, so any value, including
 * null, is stored and returned as given.
 */
package com.welrolio.cloud.main.nowentitys.forjs;

import com.welrolio.cloud.main.nowentitys.ContentStyle;
import com.welrolio.cloud.main.nowentitys.ContentTemplate;

import java.util.List;

/**
 * From：Android
 * To: 之后渲染给前端Js端
 */

public class ContentFlowForJs {
    private ContentDatumForJs contentDatum;
    private String sceneId;
    private String sceneTitle;
    /**
     * This holds ContentTemplate, while ContentForJs holds a ContentTemplateForJs.
     */
    private ContentTemplate template;
   /**
    * The caller's list reference is stored as is, so later changes to that list show through this
    * object.
    */
   private List<ContentStyle> styles;

    public ContentDatumForJs getContentDatum() {
        return contentDatum;
    }

    public void setContentDatum(ContentDatumForJs contentDatum) {
        this.contentDatum = contentDatum;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneTitle() {
        return sceneTitle;
    }

    public void setSceneTitle(String sceneTitle) {
        this.sceneTitle = sceneTitle;
    }

    public ContentTemplate getTemplate() {
        return template;
    }

    public void setTemplate(ContentTemplate template) {
        this.template = template;
    }

    public List<ContentStyle> getStyles() {
        return styles;
    }

    public void setStyles(List<ContentStyle> styles) {
        this.styles = styles;
    }
}
