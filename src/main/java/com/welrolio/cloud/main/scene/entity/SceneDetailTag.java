/*
 * One tag of a scene detail, holding only a name that can be read but not set.
 */
package com.welrolio.cloud.main.scene.entity;

public class SceneDetailTag {
    private String name;

    public String getName() {
        return name;
    }
}
