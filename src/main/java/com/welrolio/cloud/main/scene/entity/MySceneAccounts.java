/*
 * Holds a list of scene accounts with a separate totalCount; both fields are only read, never set,
 * here.
 */
package com.welrolio.cloud.main.scene.entity;

import java.util.List;

public class MySceneAccounts {
    private int totalCount;
    private List<SceneAccountsBean> sceneAccounts;

    public int getTotalCount() {
        return totalCount;
    }

    public List<SceneAccountsBean> getSceneAccounts() {
        return sceneAccounts;
    }
}
