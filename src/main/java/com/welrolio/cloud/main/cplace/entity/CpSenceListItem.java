/*
 * A page of scenes with its total count; writing it with Java serialization also requires each
 * CpSence in scenes to be serializable.
 */
package com.welrolio.cloud.main.cplace.entity;

import java.io.Serializable;
import java.util.List;

public class CpSenceListItem implements Serializable {
    private int totalCount;
    private List<CpSence> scenes;

    public int getTotalCount() {
        return totalCount;
    }

    public List<CpSence> getScenes() {
        return scenes;
    }
}
