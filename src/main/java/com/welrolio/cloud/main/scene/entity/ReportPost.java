package com.welrolio.cloud.main.scene.entity;

/**
 * Request body of a report: what is reported (id and type) and the chosen reason text.
 */
public class ReportPost {
    private String targetId;
    private String targetType;
    private String content;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
