/*
 * Stand-in for the RTM indoor map SDK (a map service no registry serves): answer to a building
 * detail request; error code 0 means success.
 */
package com.rtm.frm.model;

import com.rtm.common.model.BuildInfo;

public class RMBuildDetail {

    private final int errorCode;
    private final String errorMsg;
    private final BuildInfo build;

    public RMBuildDetail(int errorCode, String errorMsg, BuildInfo build) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.build = build;
    }

    public int getError_code() {
        return errorCode;
    }

    public String getError_msg() {
        return errorMsg;
    }

    public BuildInfo getBuild() {
        return build;
    }
}
