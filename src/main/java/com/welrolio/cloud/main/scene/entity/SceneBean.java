/*
 * Groups the id, name and title of the current scene with two lists of SceneInnerBean, recommends
 * and nearby, all set and read through plain accessors.
 */
package com.welrolio.cloud.main.scene.entity;

import java.util.List;

public class SceneBean {
    /**
     * Only the current scene is described by flat strings; other scenes arrive as SceneInnerBean
     * entries in the lists below.
     */
    private String currentSceneId;
    private String currentSceneName;
    private String currentSceneTitle;
    /**
     * Either list stays null until its setter runs, so callers must check before iterating.
     */
    private List<SceneInnerBean> recommends;
    private List<SceneInnerBean> nearby;

    public String getCurrentSceneId() {
        return currentSceneId;
    }

    public void setCurrentSceneId(String currentSceneId) {
        this.currentSceneId = currentSceneId;
    }

    public String getCurrentSceneName() {
        return currentSceneName;
    }

    public void setCurrentSceneName(String currentSceneName) {
        this.currentSceneName = currentSceneName;
    }

    public String getCurrentSceneTitle() {
        return currentSceneTitle;
    }

    public void setCurrentSceneTitle(String currentSceneTitle) {
        this.currentSceneTitle = currentSceneTitle;
    }

    public List<SceneInnerBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<SceneInnerBean> recommends) {
        this.recommends = recommends;
    }

    public List<SceneInnerBean> getNearby() {
        return nearby;
    }

    public void setNearby(List<SceneInnerBean> nearby) {
        this.nearby = nearby;
    }
}
