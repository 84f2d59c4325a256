/*
 * Model for a follow request and its reply, with four string fields set before sending and read
 * back afterwards. memberId has only a setter, so nothing in this class reads it.
 */
package com.welrolio.cloud.main.scene.entity;

/**
 * Follow request and its echo from the server. action is "1" to follow and "0" to unfollow.
 */
public class FollowActionBean {
    private String memberId;
    private String targetId;
    private String targetType;
    private String action;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
