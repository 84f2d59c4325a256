/*
 * Extends BaseSceneBean with listing fields such as icon, address and a double distance. As a
 * subclass it is Serializable and fits wherever a BaseSceneBean is expected. Only type has a
 * setter, and selected has none here.
 */
package com.welrolio.cloud.main.scene.entity;

public class SceneInnerBean extends BaseSceneBean {
    private String icon;
    private String tags;
    private String address;
    private double distance;
    private boolean selected;
    private String type;

    public SceneInnerBean() {
    }

    public SceneInnerBean(String id, String name, String title) {
        super(id, name, title);
    }

    public String getIcon() {
        return icon;
    }

    public String getTags() {
        return tags;
    }

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
