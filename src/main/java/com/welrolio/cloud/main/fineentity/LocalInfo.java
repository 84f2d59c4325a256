/*
 * Describes one entry that LocalAdapter draws: a link, a main picture and an ordered list of title
 * lines. It is Serializable, which only works when the objects it references also serialize;
 * MainPic and TitleList implement Serializable. equals and hashCode compare all three fields by
 * content, and a null field equals only null, so entries built from separate responses match when
 * their contents agree.
 */
package com.welrolio.cloud.main.fineentity;

import java.io.Serializable;
import java.util.ArrayList;

public class LocalInfo implements Serializable{

    private BrandLink link;
    private MainPic mainPic;
    private ArrayList<TitleList> titleList;

    @Override
    public String toString() {
        return "LocalInfo{" +
                "link=" + link +
                ", mainPic=" + mainPic +
                ", titleList=" + titleList +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalInfo localInfo = (LocalInfo) o;

        if (link != null ? !link.equals(localInfo.link) : localInfo.link != null) return false;
        if (mainPic != null ? !mainPic.equals(localInfo.mainPic) : localInfo.mainPic != null)
            return false;
        // ArrayList.equals compares elements pairwise in order using TitleList.equals, so the same
        // titles in a different order make two entries unequal.
        return titleList != null ? titleList.equals(localInfo.titleList) : localInfo.titleList == null;

    }

    @Override
    public int hashCode() {
        // Combines the field hashes with the multiplier 31 in the same order that equals checks
        // them, so equal entries hash alike; each null field adds 0.
        int result = link != null ? link.hashCode() : 0;
        result = 31 * result + (mainPic != null ? mainPic.hashCode() : 0);
        result = 31 * result + (titleList != null ? titleList.hashCode() : 0);
        return result;
    }

    public BrandLink getLink() {
        return link;
    }

    public void setLink(BrandLink link) {
        this.link = link;
    }

    public MainPic getMainPic() {
        return mainPic;
    }

    public void setMainPic(MainPic mainPic) {
        this.mainPic = mainPic;
    }

    public ArrayList<TitleList> getTitleList() {
        return titleList;
    }

    public void setTitleList(ArrayList<TitleList> titleList) {
        this.titleList = titleList;
    }
}
