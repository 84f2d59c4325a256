/*
 * Full record of one scene account. It is Serializable, as are ContentsBean and the PublisherBean
 * field, so the whole object graph can go into an intent or bundle. isFollowed and select are the
 * only fields with setters, so they are the only values the client can change without a reload.
 */
package com.welrolio.cloud.main.scene.entity;

import java.io.Serializable;

/**
 * One scene account. status is the audit state (unaudited, draft, pass, deleted, fail);
 * sceneStatus "1" means the scene it belongs to is open.
 */
public class SceneAccountsBean implements Serializable {
    private String id;
    private String title;
    private String description;
    private String cover;
    private String tags;
    private String visitType;
    private String visitPassword;
    private String status;
    private String auditMessage;
    private String sceneId;
    private String sceneTitle;
    private String sceneStatus;
    private String displayTime;
    private String createTime;
    private String modifyTime;
    /**
     * Counters are ints and read 0 when never set.
     */
    private int browseCount;
    private int likeCount;
    private int blockCount;
    /**
     * Held as text rather than a boolean, so it is compared as a string; it is the one server
     * field with a setter.
     */
    private String isFollowed;
    private PublisherBean publisher;
    /**
     * Carries only the count of contents through ContentsBean; the blocks themselves are not part
     * of this class.
     */
    private ContentsBean contents;
    /**
     * Client-side selection flag, false until setSelect changes it.
     */
    private boolean select;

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

    public String getVisitType() {
        return visitType;
    }

    public String getVisitPassword() {
        return visitPassword;
    }

    public String getStatus() {
        return status;
    }

    public String getAuditMessage() {
        return auditMessage;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneTitle() {
        return sceneTitle;
    }

    public String getSceneStatus() {
        return sceneStatus;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getBlockCount() {
        return blockCount;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }

    public PublisherBean getPublisher() {
        return publisher;
    }

    public ContentsBean getContents() {
        return contents;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Must be Serializable too: serializing the outer bean serializes this field, and a
     * non-serializable object there would throw NotSerializableException.
     */
    public static class ContentsBean implements Serializable {
        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }
    }
}
