/*
 * Read-only holder of a status count list and a total count, both strings. The nested serializable
 * DotBea holds processing and done counts plus a total count, and that total is the only value
 * here with a setter.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

import java.io.Serializable;

public class DotBeas {
    private String statusCountList;
    private String totalCount;

    public String getStatusCountList() {
        return statusCountList;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public static class DotBea implements Serializable {
        private String processing;
        private String done;
        private String totalCount;

        public String getProcessing() {
            return processing;
        }

        public String getDone() {
            return done;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }
    }
}
