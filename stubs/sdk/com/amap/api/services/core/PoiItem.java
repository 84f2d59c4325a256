/*
 * Stand-in for the AMap search SDK's point of interest, which no registry serves: a plain value
 * holding what the app reads. It is Parcelable because the app passes it between screens.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {

    private final String poiId;
    private final String title;
    private final String snippet;
    private final String cityName;
    private final String adName;
    private final int distance;
    private final LatLonPoint latLonPoint;
    private final String typeCode;
    private final String typeDes;

    public PoiItem(String poiId, String title, String snippet, String cityName, String adName, int distance,
                   LatLonPoint latLonPoint, String typeCode, String typeDes) {
        this.poiId = poiId;
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.adName = adName;
        this.distance = distance;
        this.latLonPoint = latLonPoint;
        this.typeCode = typeCode;
        this.typeDes = typeDes;
    }

    protected PoiItem(Parcel in) {
        poiId = in.readString();
        title = in.readString();
        snippet = in.readString();
        cityName = in.readString();
        adName = in.readString();
        distance = in.readInt();
        latLonPoint = in.readByte() != 0 ? new LatLonPoint(in.readDouble(), in.readDouble()) : null;
        typeCode = in.readString();
        typeDes = in.readString();
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    /**
     * Metres from the search centre.
     */
    public int getDistance() {
        return distance;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /**
     * Type codes, several joined by "|", each two characters per category level.
     */
    public String getTypeCode() {
        return typeCode;
    }

    /**
     * Type descriptions matching getTypeCode, levels separated by ";".
     */
    public String getTypeDes() {
        return typeDes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds only the nine fields this stub keeps, with a byte flag so a null point
     * survives the trip, and the Parcel constructor must read them back in this same order; the
     * SDK's PoiItem carries more, such as phone number and website, which are not written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(cityName);
        dest.writeString(adName);
        dest.writeInt(distance);
        dest.writeByte((byte) (latLonPoint != null ? 1 : 0));
        if (latLonPoint != null) {
            dest.writeDouble(latLonPoint.getLatitude());
            dest.writeDouble(latLonPoint.getLongitude());
        }
        dest.writeString(typeCode);
        dest.writeString(typeDes);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
