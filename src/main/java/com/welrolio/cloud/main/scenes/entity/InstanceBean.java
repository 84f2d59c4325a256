/*
 * Holds a list of InstanceItem in the field sceneRecommend, while its accessors are named
 * getRecommends and setRecommends.
 */
package com.welrolio.cloud.main.scenes.entity;

import java.util.List;

public class InstanceBean {
    List<InstanceItem> sceneRecommend;

    public List<InstanceItem> getRecommends() {
        return sceneRecommend;
    }

    public void setRecommends(List<InstanceItem> sceneRecommend) {
        this.sceneRecommend = sceneRecommend;
    }
}
