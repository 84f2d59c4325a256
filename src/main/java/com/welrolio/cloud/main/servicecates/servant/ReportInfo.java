/*
 * Carries a report's type and target id, both strings, between Android components as a Parcelable.
 */
package com.welrolio.cloud.main.servicecates.servant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 举报所需信息: 举报类型和举报对象id
 */
public class ReportInfo implements Parcelable {

    private String reportType;
    private String reportTargetId;

    public ReportInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, type first and then target id.
     * Changing one order without the other swaps the two values.
     */
    protected ReportInfo(Parcel in) {
        reportType = in.readString();
        reportTargetId = in.readString();
    }

    public static final Creator<ReportInfo> CREATOR = new Creator<ReportInfo>() {
        @Override
        public ReportInfo createFromParcel(Parcel in) {
            return new ReportInfo(in);
        }

        @Override
        public ReportInfo[] newArray(int size) {
            return new ReportInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportType);
        dest.writeString(reportTargetId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents include no file descriptors.
        return 0;
    }

    public String getReportType() {
        return reportType;
    }

    public String getReportTargetId() {
        return reportTargetId;
    }
}
