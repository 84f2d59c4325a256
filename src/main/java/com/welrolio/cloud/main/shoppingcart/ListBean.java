/*
 * One group of cart rows: a list of ListBeanItem entries plus the falg and editFlag booleans, both
 * false by default. item is null until setItem is called.
 */
package com.welrolio.cloud.main.shoppingcart;

import java.util.ArrayList;

public class ListBean {
    public boolean isFalg() {
        return falg;
    }

    public void setFalg(boolean falg) {
        this.falg = falg;
    }

    private boolean falg=false;

    public boolean isEditFlag() {
        return editFlag;
    }

    public void setEditFlag(boolean editFlag) {
        this.editFlag = editFlag;
    }

    private boolean editFlag=false;
    private ArrayList<ListBeanItem> item;

    public ArrayList<ListBeanItem> getItem() {
        return item;
    }

    public void setItem(ArrayList<ListBeanItem> item) {
        this.item = item;
    }
}
