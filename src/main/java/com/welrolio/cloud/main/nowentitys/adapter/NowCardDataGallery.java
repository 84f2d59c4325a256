/*
 * Carries the data for the top gallery row: a list of scene accounts for the banner and a list of
 * servants for the service row. The constructor replaces either list with an empty one when it is
 * null. NowCardAdapter's gallery holder trims the account list in place, so the list held here
 * changes after binding.
 */
package com.welrolio.cloud.main.nowentitys.adapter;

import com.welrolio.cloud.main.nowentitys.Servant;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;

import java.util.ArrayList;
import java.util.List;

public class NowCardDataGallery extends NowCardDataType {
    private List<SceneAccountsBean> sceneAccountsBeanList;
    private List<Servant> servants;

    public NowCardDataGallery(List<SceneAccountsBean> sceneAccountsBeanList, List<Servant> servants) {
        this.servants = servants == null ? new ArrayList<Servant>() : servants;
        this.sceneAccountsBeanList = sceneAccountsBeanList == null ? new ArrayList<SceneAccountsBean>() : sceneAccountsBeanList;
    }

    @Override
    public int getType() {
        return ITEM_TYPE_GALLERY_AND_SERVICE;
    }

    public List<SceneAccountsBean> getSceneAccountsBeanList() {
        return sceneAccountsBeanList;
    }

    /**
     * Unlike the constructor, the setters store null as given; a null servants list makes the
     * adapter hide the service row.
     */
    public void setSceneAccountsBeanList(List<SceneAccountsBean> sceneAccountsBeanList) {
        this.sceneAccountsBeanList = sceneAccountsBeanList;
    }

    public void setServants(List<Servant> servants) {
        this.servants = servants;
    }

    public List<Servant> getServants() {
        return servants;
    }
}
