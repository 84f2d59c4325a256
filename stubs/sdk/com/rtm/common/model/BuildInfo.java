/*
 * Stand-in for the RTM indoor map SDK (a map service no registry serves): a building.
 */
package com.rtm.common.model;

public class BuildInfo {

    private final String buildId;
    private final String buildName;

    public BuildInfo(String buildId, String buildName) {
        this.buildId = buildId;
        this.buildName = buildName;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getBuildName() {
        return buildName;
    }
}
