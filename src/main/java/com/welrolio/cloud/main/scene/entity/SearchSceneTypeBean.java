/*
 * Wrapper for a list of scene types, each exposing only a title; neither level has setters.
 */
package com.welrolio.cloud.main.scene.entity;

import java.util.List;

public class SearchSceneTypeBean {
    private List<SceneInnerTypeBean> sceneTypes;

    public List<SceneInnerTypeBean> getSceneTypes() {
        return sceneTypes;
    }

    public static class SceneInnerTypeBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
