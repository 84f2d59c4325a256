/*
 * Wraps a list of ScenesManageItem named scenes, set and returned as the same list reference.
 */
package com.welrolio.cloud.main.scenes.entity;

import java.util.List;

public class ScenesManageBean {
    private List<ScenesManageItem> scenes;

    public List<ScenesManageItem> getScenes() {
        return scenes;
    }

    public void setScenes(List<ScenesManageItem> scenes) {
        this.scenes = scenes;
    }
}
