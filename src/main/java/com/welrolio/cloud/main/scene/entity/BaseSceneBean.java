/*
 * Serializable holder for a scene's id, name, title and status, so it can travel as an intent
 * extra. The three-argument constructor sets everything but the status; SceneInnerBean extends it
 * with listing fields.
 */
package com.welrolio.cloud.main.scene.entity;

import java.io.Serializable;

public class BaseSceneBean implements Serializable {
    private String id;
    private String name;
    private String title;
    /**
     * Left null by the three-argument constructor and set only through setSceneStatus.
     */
    private String sceneStatus;

    public BaseSceneBean() {
    }

    public BaseSceneBean(String id, String name, String title) {
        this.id = id;
        this.name = name;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSceneStatus() {
        return sceneStatus;
    }

    public void setSceneStatus(String sceneStatus) {
        this.sceneStatus = sceneStatus;
    }
}
