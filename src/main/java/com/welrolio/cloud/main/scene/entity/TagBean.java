/*
 * One tag with an id and a title; selected is the only settable field and is false until
 * setSelected, so selection is stored on the tag itself.
 */
package com.welrolio.cloud.main.scene.entity;

public class TagBean {
    private String tagId;
    private String title;
    private boolean selected;

    public String getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
