/*
 * Bean holding a link, a list of ServantItem titles and a main picture, with getter and setter
 * pairs and a toString for logging.
 */
package com.welrolio.cloud.main.nowentitys.forjs;

import com.welrolio.cloud.main.nowentitys.ServantItem;
import com.welrolio.cloud.main.servicecates.servant.Link;

import java.util.List;

public class Datum {

    private Link link;

    private List<ServantItem> titleList;
    private MainPic mainPic;


    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public List<ServantItem> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<ServantItem> titleList) {
        this.titleList = titleList;
    }

    public MainPic getMainPic() {
        return mainPic;
    }

    public void setMainPic(MainPic mainPic) {
        this.mainPic = mainPic;
    }

    @Override
    public String toString() {
        // The link is wrapped in single quotes but prints whatever Link's toString gives. The list
        // prints through its own toString, and null fields print as null. MainPic defines no
        // toString, so it prints as the default class name and hash.
        return "Datum{" +
                "link='" + link + '\'' +
                ", titleList=" + titleList +
                ", mainPic=" + mainPic +
                '}';
    }
}
