/*
 * Wraps a list of TypeItem under the name scenes, with plain get and set access.
 */
package com.welrolio.cloud.main.scenes.entity;

import java.util.List;

public class ListBean {
    private List<TypeItem> scenes;

    public List<TypeItem> getScenes() {
        return scenes;
    }

    public void setScenes(List<TypeItem> scenes) {
        this.scenes = scenes;
    }
}
