/*
 * A page of trigger conditions: a total count that can only be set, and a list of BeaconItem that
 * can be read and set.
 */
package com.welrolio.cloud.main.cplace.entity;

import java.util.List;

public class BeaconList {
    private int totalCount;
    private List<BeaconItem> triggeres;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<BeaconItem> getTriggeres() {
        return triggeres;
    }

    public void setTriggeres(List<BeaconItem> triggeres) {
        this.triggeres = triggeres;
    }
}
