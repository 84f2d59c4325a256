package com.welrolio.cloud.main.nowentitys;

import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 当前场景及其服务、推荐场景号和内容
 */
public class NowSceneAndServants implements Serializable {

    private String id;
    private String name;
    private String title;
    private String sceneTypeIcon;
    private List<Servant> servants;
    private List<SceneAccountsBean> recommendSceneAccounts;
    private CardBlocksEntity contents;
    private SharedInfo shareInfo;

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

    public String getSceneTypeIcon() {
        return sceneTypeIcon;
    }

    public void setSceneTypeIcon(String sceneTypeIcon) {
        this.sceneTypeIcon = sceneTypeIcon;
    }

    public List<Servant> getServants() {
        return servants;
    }

    public void setServants(List<Servant> servants) {
        this.servants = servants;
    }

    public List<SceneAccountsBean> getRecommendSceneAccounts() {
        return recommendSceneAccounts;
    }

    public void setRecommendSceneAccounts(List<SceneAccountsBean> recommendSceneAccounts) {
        this.recommendSceneAccounts = recommendSceneAccounts;
    }

    public CardBlocksEntity getContents() {
        return contents;
    }

    public void setContents(CardBlocksEntity contents) {
        this.contents = contents;
    }

    public SharedInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(SharedInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
