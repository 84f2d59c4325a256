/*
 * Extends a base scene with a type icon, its servants, recommended scene accounts, the card blocks
 * to show and share info. It has getters only, so nothing in this class assigns these fields, and
 * each may be null until the object is filled.
 */
package com.welrolio.cloud.main.nowentitys;

import com.welrolio.cloud.main.scene.entity.BaseSceneBean;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;

import java.util.List;

/**
 * 当前场景及其服务、推荐场景号和内容
 */
public class NowSceneAndServants extends BaseSceneBean {

    private String sceneTypeIcon;
    private List<Servant> servants;
    private List<SceneAccountsBean> recommendSceneAccounts;
    private CardBlocksEntity contents;
    private SharedInfo shareInfo;

    public String getSceneTypeIcon() {
        return sceneTypeIcon;
    }

    public List<Servant> getServants() {
        return servants;
    }

    public List<SceneAccountsBean> getRecommendSceneAccounts() {
        return recommendSceneAccounts;
    }

    public CardBlocksEntity getContents() {
        return contents;
    }

    public SharedInfo getShareInfo() {
        return shareInfo;
    }
}
