/*
 * Carries an update's version name, description and download URL as a Parcelable, so it can pass
 * between Android components. formatString rewrites the description in place, so calling it once
 * after parsing gives text with real line breaks.
 */
package com.welrolio.cloud.main.versionUpdate.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionInfo implements Parcelable {
    private String versionName;
    private String updateDesc;
    private String downloadUrl;

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Turns the escaped line breaks ("\\r\\n", "\\n") the server sends in updateDesc into real ones.
     */
    public void formatString() {
        if (updateDesc != null) {
            // Replaces the escaped pair \r\n first. If the escaped \n were replaced first, that
            // pair would leave a literal backslash-r in front of the newline.
            updateDesc = updateDesc.replace("\\r\\n", "\n").replace("\\n", "\n");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.versionName);
        dest.writeString(this.updateDesc);
        dest.writeString(this.downloadUrl);
    }

    /**
     * Reads in the same order writeToParcel writes: name, then description, then URL.
     */
    protected VersionInfo(Parcel in) {
        this.versionName = in.readString();
        this.updateDesc = in.readString();
        this.downloadUrl = in.readString();
    }

    public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel source) {
            return new VersionInfo(source);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}
