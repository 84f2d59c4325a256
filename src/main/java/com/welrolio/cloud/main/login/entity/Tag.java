/*
 * Serializable value pair of a tag id and a title, with equality and hashing based on both fields,
 * which is what PersonInfo's list comparison relies on.
 */
package com.welrolio.cloud.main.login.entity;

import java.io.Serializable;

public class Tag implements Serializable {
    private static final long serialVersionUID = -6718541054524697825L;

    private String tagId;
    private String title;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Tag{" +
                "tagId='" + tagId + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Tag tag = (Tag) o;

        // Null-safe comparison: a null tagId equals only another null tagId.
        if (tagId != null ? !tagId.equals(tag.tagId) : tag.tagId != null) {
            return false;
        }
        return title != null ? title.equals(tag.title) : tag.title == null;

    }

    @Override
    public int hashCode() {
        // Worked example: tagId null and title "a" give 31 * 0 + 97 = 97, because "a".hashCode()
        // is 97.
        int result = tagId != null ? tagId.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
