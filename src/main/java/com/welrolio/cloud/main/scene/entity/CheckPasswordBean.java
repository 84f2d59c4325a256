/*
 * Pairs a scene account id with a boolean verify flag through plain getters and setters, with no
 * logic of its own.
 */
package com.welrolio.cloud.main.scene.entity;

public class CheckPasswordBean {
    private String sceneAccountId;
    private boolean verify;

    public String getSceneAccountId() {
        return sceneAccountId;
    }

    public void setSceneAccountId(String sceneAccountId) {
        this.sceneAccountId = sceneAccountId;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }
}
