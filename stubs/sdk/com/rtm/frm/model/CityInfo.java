/*
 * Stand-in for the RTM indoor map SDK (a map service no registry serves): a city and its mapped
 * buildings.
 */
package com.rtm.frm.model;

import com.rtm.common.model.BuildInfo;

import java.util.ArrayList;

public class CityInfo {

    private final ArrayList<BuildInfo> buildlist;

    public CityInfo(ArrayList<BuildInfo> buildlist) {
        this.buildlist = buildlist != null ? buildlist : new ArrayList<BuildInfo>();
    }

    public ArrayList<BuildInfo> getBuildlist() {
        return buildlist;
    }
}
