/*
 * Summary of a scene account with its publisher as a Publisher object. Every other field is a
 * String, and only getters exist, so no shown code changes a field after the object is built.
 */
package com.welrolio.cloud.main.scene.entity;

import com.welrolio.cloud.main.login.entity.Publisher;

public class SceneAccountItem {
    private String id;
    private String title;
    private String cover;
    private String tags;
    private String visitType;
    private String status;
    private String displayTime;
    private Publisher publisher;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getTags() {
        return tags;
    }

    public String getVisitType() {
        return visitType;
    }

    public String getStatus() {
        return status;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public Publisher getPublisher() {
        return publisher;
    }
}
