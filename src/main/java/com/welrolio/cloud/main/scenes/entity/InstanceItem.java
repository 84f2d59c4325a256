/*
 * Holds an id and a title with getters only; with no setters or constructor, both stay null unless
 * filled by reflection.
 */
package com.welrolio.cloud.main.scenes.entity;

public class InstanceItem {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
