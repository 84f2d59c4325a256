/*
 * Serializable publisher record holding only a nickname, which can be read but not set.
 */
package com.welrolio.cloud.main.scene.entity;

import java.io.Serializable;

public class PublisherBean implements Serializable {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
