/*
 * Holds share data (title, thumbnail, description and url) and implements Parcelable, so it can be
 * put in an Intent or Bundle. writeToParcel writes the four strings, and the Parcel constructor
 * reads them back in the same order.
 */
package com.welrolio.cloud.main.nowentitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享信息: 标题、缩略图、描述、分享地址
 */
public class SharedInfo implements Parcelable {

    private String title;
    private String thumbnail;
    private String desc;
    private String sharedUrl;

    public SharedInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes (title, thumbnail, desc, sharedUrl);
     * reordering either side shifts every value into the wrong field.
     */
    protected SharedInfo(Parcel in) {
        title = in.readString();
        thumbnail = in.readString();
        desc = in.readString();
        sharedUrl = in.readString();
    }

    /**
     * Required by Parcelable; the framework uses it to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<SharedInfo> CREATOR = new Creator<SharedInfo>() {
        @Override
        public SharedInfo createFromParcel(Parcel in) {
            return new SharedInfo(in);
        }

        @Override
        public SharedInfo[] newArray(int size) {
            return new SharedInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(desc);
        dest.writeString(sharedUrl);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDesc() {
        return desc;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public void setSharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }
}
