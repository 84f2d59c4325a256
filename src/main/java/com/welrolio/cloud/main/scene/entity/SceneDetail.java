/*
 * Model for a scene account page header, with follow count, follow state and publisher. It is only
 * read through getters. contents is typed as ScenceDeitailContent, so it has exactly the members
 * of CardBlocksEntity.
 */
package com.welrolio.cloud.main.scene.entity;

import com.welrolio.cloud.main.login.entity.Publisher;

/**
 * Scene account page header. contents carries the first page of its blocks and their total.
 */
public class SceneDetail {
    private String id;
    private String title;
    private String description;
    private String cover;
    private String tags;
    private String status;
    private String sceneTitle;
    private String sceneTypeIcon;
    private String displayTime;
    private int followCount;
    /**
     * Text rather than a boolean and, unlike SceneAccountsBean, has no setter.
     */
    private String isFollowed;
    private Publisher publisher;
    private ScenceDeitailContent contents;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCover() {
        return cover;
    }

    public String getTags() {
        return tags;
    }

    public String getStatus() {
        return status;
    }

    public String getSceneTitle() {
        return sceneTitle;
    }

    public String getSceneTypeIcon() {
        return sceneTypeIcon;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public int getFollowCount() {
        return followCount;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public ScenceDeitailContent getContents() {
        return contents;
    }
}
