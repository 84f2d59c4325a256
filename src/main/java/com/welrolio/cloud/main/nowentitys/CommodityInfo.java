/*
 * Pairs a list of CommodityBean items with an open flag; both are set in the constructor and can
 * be changed later, and the list reference is kept without copying or null checks.
 */
package com.welrolio.cloud.main.nowentitys;

import java.util.List;

public class CommodityInfo {

    private boolean isOpen;
    private List<CommodityBean>  list;

    public CommodityInfo(boolean isOpen, List<CommodityBean> list) {
        this.isOpen = isOpen;
        this.list = list;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public List<CommodityBean> getList() {
        return list;
    }

    public void setList(List<CommodityBean> list) {
        this.list = list;
    }
}
