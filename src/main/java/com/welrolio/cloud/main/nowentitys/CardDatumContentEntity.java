/*
 * Extends the card data with a description, a list of content items and a list of tags, each tag
 * holding an id, a name and a group. Every field is a plain get/set pair with no checks, so each
 * may be null until it is set.
 */
package com.welrolio.cloud.main.nowentitys;

import java.util.List;

/**
 * 图集/投票内容数据, mainContent 为图片、选项等内容项
 */
public class CardDatumContentEntity extends CardDatumEntity {

    private String description;
    private List<ContentBean> mainContent;
    private List<Tag> tags;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ContentBean> getMainContent() {
        return mainContent;
    }

    public void setMainContent(List<ContentBean> mainContent) {
        this.mainContent = mainContent;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * A label on the card; group is stored as given, and nothing here sorts or groups tags by it.
     */
    public static class Tag {
        private String id;
        private String name;
        private String group;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }
    }
}
