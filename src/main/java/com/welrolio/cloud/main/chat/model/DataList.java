/*
 * Gson-shaped holder for one content entry: a list of styled title text runs, a main picture and a
 * link. The field names are the JSON keys, so the sample's titleList, mainPic and link keys map
 * straight onto these fields. Both the picture and the entry carry their own link object, and the
 * two are read independently.
 */
package com.welrolio.cloud.main.chat.model;

import com.welrolio.cloud.main.fineentity.MainPic;
import com.welrolio.cloud.main.servicecates.servant.Link;

import java.util.ArrayList;

public class DataList {

    /**
     * titleList : [{"text":"2017春夏新款时尚连衣裙欧美大气女装气质修身显瘦纯色","color":"#757575","fontSize":0,"align":null,"fontWeight":null}]
     * mainPic : {"color":null,"width":0,"height":0,"link":{"source":0,"type":0,"uriParam":{"bmVhclNob3BJZA":0,"bmVhckhvc3RUeXBl":0,"bGFzdFNob3BJZA":0,"bGFzdFJFdXJs":null,"bmVhckxvbmdpdHVkZQ":0,"bmVhclBhZ2VJZA":0,"bmVhck1lcmNoYW50SWQ":0,"c2hvcElk":0,"dXJsIjo":0,"bGFzdFNob3VUeXBl":0,"bmVhckNvdW50eQ":0,"bGFzdEJyYW5kaWQ":0,"bmVhcktJbmRleA":0,"eA":0,"dIk":0,"bmVhckxhdGl0dWRl":0,"bGFzdFNlcGxheVVybA":0,"bmVhclNob3BUeXBl":0,"bmVhckdyb3VwaWQ":0},"uriParamView":null},"pr":null,"imgUrl":null}
     * link : {"source":0,"type":0,"uriParam":{"bmVhclNob3BJZA":0,"bmVhckhvc3RUeXBl":0,"bGFzdFNob3BJZA":0,"bGFzdFJFdXJs":null,"bmVhckxvbmdpdHVkZQ":0,"bmVhckNvdW50eQ":0,"bmVhcktJbmRleA":0,"dIk":0,"bmVhckxhdGl0dWRl":0,"bGFzdFNlcGxheVVybA":0,"bmVhclNob3BUeXBl":0,"bmVhckdyb3VwaWQ":0,"bmVhclBhZ2VJZA":0,"bmVhck1lcmNoYW50SWQ":0,"c2hvcElk":0,"dXJsIjo":0,"bGFzdFNob3VUeXBl":0,"eA":0,"bGFzdEJyYW5kaWQ":0},"uriParamView":null}
     */

    public ArrayList<ImTitleList> titleList;
    /**
     * Holds its own nested link, separate from the entry-level link field below.
     */
    public MainPic mainPic;
    /**
     * The entry's top-level link, with the same shape as the one nested inside mainPic in the
     * sample.
     */
    public Link link;

    public ArrayList<ImTitleList> getTitleList() {
        return titleList;
    }

    public void setTitleList(ArrayList<ImTitleList> titleList) {
        this.titleList = titleList;
    }

    public MainPic getMainPic() {
        return mainPic;
    }

    public void setMainPic(MainPic mainPic) {
        this.mainPic = mainPic;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }


}
