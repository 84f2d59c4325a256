/*
 * Holds one icon string and one title string; LocalAdapter puts the titles of a LocalInfo's first
 * three entries into its text lines. It is Serializable with content-based equals and hashCode, so
 * LocalInfo's list equality compares titles by value.
 */
package com.welrolio.cloud.main.fineentity;

import java.io.Serializable;

public class TitleList implements Serializable{
    private String icon;
    private String title;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "TitleList{" +
                "icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TitleList titleList = (TitleList) o;

        if (icon != null ? !icon.equals(titleList.icon) : titleList.icon != null) return false;
        return title != null ? title.equals(titleList.title) : titleList.title == null;

    }

    @Override
    public int hashCode() {
        // Example: icon null and title "a" give 31*0+97 = 97, while icon "a" and title null give
        // 31*97 = 3007, so swapping the two strings changes the hash.
        int result = icon != null ? icon.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
