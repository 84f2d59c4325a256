/*
 * Carries the result of a version check (whether an update exists, its strategy code and the
 * latest VersionInfo) and can pass between Android components as a Parcelable. writeToParcel and
 * the protected Parcel constructor must handle the fields in the same order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.welrolio.cloud.main.versionUpdate.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionCheckInfo implements Parcelable {
    private boolean updateFlag; //是否更新
    private String updateStrategy; //0:强制更新
    private VersionInfo latestVersion;

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public boolean isForceUpgrade() {
        // Only the exact string 0 counts as forced; null or any other code gives false.
        return "0".equals(updateStrategy);
    }

    public String getUpdateStrategy() {
        return updateStrategy;
    }

    public void setUpdateStrategy(String updateStrategy) {
        this.updateStrategy = updateStrategy;
    }

    public VersionInfo getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(VersionInfo latestVersion) {
        this.latestVersion = latestVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the boolean as one byte, then the strategy, then the nested VersionInfo; the
        // constructor reads them back in this order.
        dest.writeByte(this.updateFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.updateStrategy);
        dest.writeParcelable(this.latestVersion, flags);
    }

    protected VersionCheckInfo(Parcel in) {
        this.updateFlag = in.readByte() != 0;
        this.updateStrategy = in.readString();
        // VersionInfo's class loader is passed so its CREATOR can be found while unparcelling.
        this.latestVersion = in.readParcelable(VersionInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<VersionCheckInfo> CREATOR = new Parcelable.Creator<VersionCheckInfo>() {
        @Override
        public VersionCheckInfo createFromParcel(Parcel source) {
            return new VersionCheckInfo(source);
        }

        @Override
        public VersionCheckInfo[] newArray(int size) {
            return new VersionCheckInfo[size];
        }
    };
}
