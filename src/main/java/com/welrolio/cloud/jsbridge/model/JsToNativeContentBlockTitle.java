/*
 * Holds the title data of a content block sent by the web page over the JS bridge: avatar image,
 * nickname, scene account title, display time and scene account id, each a plain field with a
 * getter and a setter. The setTitle bridge handler builds it from the page's JSON with Gson, so
 * JSON keys must match the field names. It is Serializable, so it can also be put into an Intent
 * or a Bundle.
 */
package com.welrolio.cloud.jsbridge.model;

import java.io.Serializable;

public class JsToNativeContentBlockTitle implements Serializable {

    private String headImg;
    private String nickname;
    private String sceneAccountTitle;
    private String displayTime;

    @Deprecated
    private String isSceneAccountFollowed;


    private String sceneAccountId;
    /**
     * Gson fills this from the JSON key isDefaultSceneAccount, which is the field name, not from
     * the accessor name defaultSceneAccount.
     */
    private boolean isDefaultSceneAccount;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSceneAccountTitle() {
        return sceneAccountTitle;
    }

    public void setSceneAccountTitle(String sceneAccountTitle) {
        this.sceneAccountTitle = sceneAccountTitle;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getIsSceneAccountFollowed() {
        return isSceneAccountFollowed;
    }

    public void setIsSceneAccountFollowed(String isSceneAccountFollowed) {
        this.isSceneAccountFollowed = isSceneAccountFollowed;
    }

    public String getSceneAccountId() {
        return sceneAccountId;
    }

    public void setSceneAccountId(String sceneAccountId) {
        this.sceneAccountId = sceneAccountId;
    }

    public boolean isDefaultSceneAccount() {
        return isDefaultSceneAccount;
    }

    public void setDefaultSceneAccount(boolean defaultSceneAccount) {
        isDefaultSceneAccount = defaultSceneAccount;
    }
}
