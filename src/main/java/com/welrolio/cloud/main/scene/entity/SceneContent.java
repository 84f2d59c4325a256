/*
 * Pairs one list of SceneAccountItem entries with a separate totalCount, and nothing here ties
 * that count to the list size.
 */
package com.welrolio.cloud.main.scene.entity;

import java.util.List;

public class SceneContent {
    private List<SceneAccountItem> sceneAccounts;
    /**
     * Reads 0 when never set.
     */
    private int totalCount;

    public List<SceneAccountItem> getSceneAccounts() {
        return sceneAccounts;
    }

    public void setSceneAccounts(List<SceneAccountItem> sceneAccounts) {
        this.sceneAccounts = sceneAccounts;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
