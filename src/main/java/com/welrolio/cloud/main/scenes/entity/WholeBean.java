/*
 * Groups in one object the recommended instances, the scene types, the id of the selected scene
 * type and the scene items, each with a plain getter and setter that store and return the given
 * reference. No field is set at construction, so each getter returns null until its setter has
 * run.
 */
package com.welrolio.cloud.main.scenes.entity;

import java.util.List;

public class WholeBean {

    private List<InstanceItem> sceneRecommend;
    private List<ScenesItem> sceneTypes;
    private String selectSceneTypeId;

    public List<InstanceItem> getSceneRecommend() {
        return sceneRecommend;
    }

    public void setSceneRecommend(List<InstanceItem> sceneRecommend) {
        this.sceneRecommend = sceneRecommend;
    }

    public List<ScenesItem> getSceneTypes() {
        return sceneTypes;
    }

    public void setSceneTypes(List<ScenesItem> sceneTypes) {
        this.sceneTypes = sceneTypes;
    }

    public String getSelectSceneTypeId() {
        return selectSceneTypeId;
    }

    public void setSelectSceneTypeId(String selectSceneTypeId) {
        this.selectSceneTypeId = selectSceneTypeId;
    }

    private List<TypeItem> sceneItems;

    public List<TypeItem> getSceneItems() {
        return sceneItems;
    }

    public void setSceneItems(List<TypeItem> sceneItems) {
        this.sceneItems = sceneItems;
    }

}
