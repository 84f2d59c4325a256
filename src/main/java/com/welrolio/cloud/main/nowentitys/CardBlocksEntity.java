/*
 * Holds a page of content blocks with a total count. totalCount and contentBlocks are read-only
 * here, while ContentBlockBean has a getter and a setter for every field. Both classes are
 * Serializable but declare no serialVersionUID, so Java derives one from each class's shape, and a
 * field change makes earlier serialized forms unreadable. Serializing an instance also requires
 * the runtime list in contentBlocks and its elements to be serializable.
 */
package com.welrolio.cloud.main.nowentitys;

import java.io.Serializable;
import java.util.List;

/**
 * 内容块列表
 */
public class CardBlocksEntity implements Serializable {

    /**
     * An int, so it reads 0 when never set; nothing here ties it to the size of contentBlocks.
     */
    private int totalCount;
    /**
     * Null until filled; getContentBlocks returns this list itself, so changes made through it
     * alter this object.
     */
    private List<ContentBlockBean> contentBlocks;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ContentBlockBean> getContentBlocks() {
        return contentBlocks;
    }

    /**
     * 单个内容块, datum 为卡片数据的 JSON 字符串
     */
    public static class ContentBlockBean implements Serializable {
        private String id;
        private String contentTitle;
        private String displayTime;
        /**
         * The three counts are Strings, so numeric use needs parsing, and an absent value is null
         * rather than 0.
         */
        private String browseCount;
        private String commentCount;
        private String likeCount;
        /**
         * status and auditMessage are free strings; this class checks no values.
         */
        private String status;
        private String auditMessage;
        private String topType;
        private String version;
        /**
         * Stored as text; this class never parses it, so each reader decodes it itself.
         */
        private String datum;
        private String contentType;
        private String contentShowType;
        private String sceneAccountId;
        private String sceneAccountName;
        /**
         * Plain booleans, so both read false until set.
         */
        private boolean defaultSceneAccount;
        private boolean sceneValid;
        private String sceneId;
        private String sceneName;
        private String sceneTitle;
        private String sceneStatus;

        /**
         * Each accessor only reads or writes its field, with no checks, copies or defaults.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public String getDisplayTime() {
            return displayTime;
        }

        public void setDisplayTime(String displayTime) {
            this.displayTime = displayTime;
        }

        public String getBrowseCount() {
            return browseCount;
        }

        public void setBrowseCount(String browseCount) {
            this.browseCount = browseCount;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAuditMessage() {
            return auditMessage;
        }

        public void setAuditMessage(String auditMessage) {
            this.auditMessage = auditMessage;
        }

        public String getTopType() {
            return topType;
        }

        public void setTopType(String topType) {
            this.topType = topType;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDatum() {
            return datum;
        }

        /**
         * Stores any string, including null, without checking its content.
         */
        public void setDatum(String datum) {
            this.datum = datum;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getContentShowType() {
            return contentShowType;
        }

        public void setContentShowType(String contentShowType) {
            this.contentShowType = contentShowType;
        }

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

        /**
         * Boolean getters use the is prefix that JavaBeans tools expect, so renaming them changes
         * the property name those tools see.
         */
        public boolean isDefaultSceneAccount() {
            return defaultSceneAccount;
        }

        public void setDefaultSceneAccount(boolean defaultSceneAccount) {
            this.defaultSceneAccount = defaultSceneAccount;
        }

        public boolean isSceneValid() {
            return sceneValid;
        }

        public void setSceneValid(boolean sceneValid) {
            this.sceneValid = sceneValid;
        }

        /**
         * The scene fields (sceneId, sceneName, sceneTitle, sceneStatus) are independent strings;
         * nothing here ties them to sceneValid.
         */
        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getSceneTitle() {
            return sceneTitle;
        }

        public void setSceneTitle(String sceneTitle) {
            this.sceneTitle = sceneTitle;
        }

        /**
         * sceneStatus is a String like status, not a boolean, so compare it as text.
         */
        public String getSceneStatus() {
            return sceneStatus;
        }

        public void setSceneStatus(String sceneStatus) {
            this.sceneStatus = sceneStatus;
        }
    }
}
