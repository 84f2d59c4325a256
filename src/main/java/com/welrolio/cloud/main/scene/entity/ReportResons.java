/*
 * Wraps a single list of ReportReson values behind one getter and setter.
 */
package com.welrolio.cloud.main.scene.entity;

import java.util.List;

public class ReportResons {

    private List<ReportReson> reasons;

    public List<ReportReson> getReasons() {
        return reasons;
    }

    public void setReasons(List<ReportReson> reasons) {
        this.reasons = reasons;
    }


}
