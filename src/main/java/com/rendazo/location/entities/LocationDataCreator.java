package com.rendazo.location.entities;

import android.os.Parcel;
import android.os.Parcelable;

/** LocationData.CREATOR: reads a LocationData back in the order that writeToParcel wrote it. */
class LocationDataCreator implements Parcelable.Creator<LocationData> {

    @Override
    public LocationData createFromParcel(Parcel in) {
        return new LocationData(in);
    }

    @Override
    public LocationData[] newArray(int size) {
        return new LocationData[size];
    }
}
