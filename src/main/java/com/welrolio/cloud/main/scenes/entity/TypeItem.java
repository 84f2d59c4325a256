/*
 * One row of a scene type's list, mostly getter and setter pairs; sceneTypeId has only a getter,
 * so it cannot be changed through this class once filled.
 */
package com.welrolio.cloud.main.scenes.entity;

/**
 * One scene under a scene type. distance is display text from the server, such as "0m".
 */
public class TypeItem {
    private String id;
    private String sceneTypeId;
    private String title;
    private String sceneImg;
    /**
     * Kept as text so it can be shown unchanged; sorting or comparing distances would need parsing
     * first, and a text such as "0m" carries its unit with it.
     */
    private String distance;
    /**
     * All category tags are held in one string, not a list.
     */
    private String categoryTags;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSceneTypeId() {
        return sceneTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSceneImg() {
        return sceneImg;
    }

    public void setSceneImg(String sceneImg) {
        this.sceneImg = sceneImg;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCategoryTags() {
        return categoryTags;
    }

    public void setCategoryTags(String categoryTags) {
        this.categoryTags = categoryTags;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
