/*
 * A scene's id, title and image, read-only; nothing in the class sets them, so each stays null
 * until filled by reflection.
 */
package com.welrolio.cloud.main.scenes.entity;

public class ScenesItem {
    private String id;
    private String title;
    private String image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
