/*
 * Read-only nickname and headImg; both getters return null until the fields are filled by other
 * means.
 */
package com.welrolio.cloud.main.login.entity;

public class Publisher {
    private String nickname;
    private String headImg;

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }
}
