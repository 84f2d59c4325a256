/*
 * Plain data holder for one saved draft: a title, a type tag, body text, an id and a datum string.
 * The constructor leaves id null, so callers must set it afterwards with setId. DraftAdapter
 * parses the id as epoch milliseconds, and DraftActivity passes it to the editors as draftId.
 * Equality and hashing use only title, type and id.
 */
package com.welrolio.cloud.main.draft;

public class Draft {
    private String title;
    private String type;
    private String mainBody;
    private String id; // 保存时的时间戳 编辑保存删除等操作使用
    private String datum; // 草稿相关的基础数据

    public Draft(String title, String type, String mainBody, String datum) {
        this.title = title;
        this.type = type;
        this.mainBody = mainBody;
        this.datum = datum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMainBody() {
        return mainBody;
    }

    public void setMainBody(String mainBody) {
        this.mainBody = mainBody;
    }

    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public String getId() {
        return id;
    }

    public void setId(String time) {
        this.id = time;
    }

    /**
     * Two drafts with the same title, type and id are equal even when their body or datum differ,
     * and a null field matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Draft draft = (Draft) o;

        if (title != null ? !title.equals(draft.title) : draft.title != null) return false;
        if (type != null ? !type.equals(draft.type) : draft.type != null) return false;
        return id != null ? id.equals(draft.id) : draft.id == null;

    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using the multiply-by-31 scheme
        // with null counted as 0, so equal drafts always hash alike.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Draft{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", mainBody='" + mainBody + '\'' +
                ", id='" + id + '\'' +
                ", datum='" + datum + '\'' +
                '}';
    }
}
