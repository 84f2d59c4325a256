/*
 * Holds the display fields for one scene account entry plus a follow flag, all stored as strings
 * except that flag, behind plain getters and setters with no logic.
 */
package com.welrolio.cloud.main.scene.entity;

public class FollowBean {
    private String sceneAccountId;
    private String sceneAccountName;
    private String sceneName;
    /**
     * Kept as raw text and not parsed here.
     */
    private String tags;
    private String nickName;
    /**
     * Stays a String, so no date parsing or checking happens here.
     */
    private String updataTime;
    /**
     * The field name already starts with is, so its accessors are isFollow and setFollow rather
     * than isIsFollow.
     */
    private boolean isFollow;
    private String url;


    public String getSceneAccountId() {
        return sceneAccountId;
    }

    public void setSceneAccountId(String sceneAccountId) {
        this.sceneAccountId = sceneAccountId;
    }

    public String getSceneAccountName() {
        return sceneAccountName;
    }

    public void setSceneAccountName(String sceneAccountName) {
        this.sceneAccountName = sceneAccountName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUpdataTime() {
        return updataTime;
    }

    public void setUpdataTime(String updataTime) {
        this.updataTime = updataTime;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
