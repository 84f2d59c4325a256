/*
 * Describes one product entry as a link string, a StoreMainPic and a list of TitleList items;
 * StoreFeatureData keeps a list of these. Nothing is validated, so any field may be null.
 */
package com.welrolio.cloud.main.store.storeentiy;

import com.welrolio.cloud.main.fineentity.TitleList;

import java.util.ArrayList;

public class StoreProductsList {
    private String link;
    private StoreMainPic mainPic;
    private ArrayList<TitleList> titleList;

    public String getLink(){
        return link;
    }

    public void setLink(String link){
        this.link=link;
    }

    public StoreMainPic getMainPic(){
        return mainPic;
    }

    public void setMainPic(StoreMainPic mainPic){
        this.mainPic=mainPic;
    }

    public ArrayList<TitleList> getTitleList(){
        return titleList;
    }

    public void setTitleList(ArrayList<TitleList> titleList){
        this.titleList=titleList;
    }
}
