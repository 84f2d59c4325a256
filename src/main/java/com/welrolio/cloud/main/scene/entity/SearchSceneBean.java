/*
 * Carries search results as a totalCount plus two SceneInnerBean lists, poiSceneTypes and scenes,
 * with no logic beyond the accessors.
 */
package com.welrolio.cloud.main.scene.entity;

import java.util.List;

public class SearchSceneBean {
    /**
     * Stored apart from the lists, so it need not equal either list's size; when unset it reads 0.
     */
    private int totalCount;
    private List<SceneInnerBean> poiSceneTypes;
    private List<SceneInnerBean> scenes;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<SceneInnerBean> getPoiSceneTypes() {
        return poiSceneTypes;
    }

    public void setPoiSceneTypes(List<SceneInnerBean> poiSceneTypes) {
        this.poiSceneTypes = poiSceneTypes;
    }

    public List<SceneInnerBean> getScenes() {
        return scenes;
    }

    public void setScenes(List<SceneInnerBean> scenes) {
        this.scenes = scenes;
    }
}
