/*
 * One report reason, a single title string with a getter and a setter.
 */
package com.welrolio.cloud.main.scene.entity;

public class ReportReson {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
