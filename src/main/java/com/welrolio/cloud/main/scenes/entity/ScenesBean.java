/*
 * Wraps a list of ScenesItem named sceneTypes; the getter returns the held list itself, not a
 * copy.
 */
package com.welrolio.cloud.main.scenes.entity;

import java.util.List;

public class ScenesBean {
    private List<ScenesItem> sceneTypes;

    public List<ScenesItem> getSceneTypes() {
        return sceneTypes;
    }

    public void setSceneTypes(List<ScenesItem> sceneTypes) {
        this.sceneTypes = sceneTypes;
    }
}
