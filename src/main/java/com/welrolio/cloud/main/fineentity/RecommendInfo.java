/*
 * Holds the list of FineAdvs entries, storing and returning it by reference, not copied.
 */
package com.welrolio.cloud.main.fineentity;

import java.util.ArrayList;

public class RecommendInfo {
    private ArrayList<FineAdvs> advs;

    public ArrayList<FineAdvs> getAdvs() {
        return advs;
    }

    public void setAdvs(ArrayList<FineAdvs> advs) {
        this.advs = advs;
    }

}
