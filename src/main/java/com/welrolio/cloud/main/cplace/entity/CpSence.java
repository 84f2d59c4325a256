/*
 * A BaseSceneBean scene plus description, picture, tags and sceneAccountCount; only picture can be
 * set here. CpSenceListAdapter shows picture, description and tags, and tags is a single string.
 */
package com.welrolio.cloud.main.cplace.entity;

import com.welrolio.cloud.main.scene.entity.BaseSceneBean;

public class CpSence extends BaseSceneBean {
    private String description;
    private String picture;
    private String tags;
    private int sceneAccountCount;

    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTags() {
        return tags;
    }

    public int getSceneAccountCount() {
        return sceneAccountCount;
    }
}
