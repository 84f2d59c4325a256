/*
 * Holds one resolved location record as plain mutable fields and lets it cross component or
 * process boundaries, either as an Android Parcel or through Java serialization.
 * LocationUtils2.parseLocationData builds instances from a JSON object by calling the setters.
 * writeToParcel and the Parcel constructor are a matched pair: they must write and read the same
 * fields in the same order, because a Parcel carries no field names. Nothing is validated, so any
 * string field may be null and any numeric field may be 0.
 */
package com.rendazo.location.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Every field is independent of the others: setters accept any value, including null, and no field
 * is computed from another, so callers decide which fields are meaningful.
 */
public class LocationData implements Parcelable,Serializable {

    /**
     * oid and oidType are not read by LocationUtils2.parseLocationData, so objects built from JSON
     * leave both null unless a caller sets them.
     */
    private String oid;
    private String oidType;
    /**
     * timestamp, floor and locationType are primitives, so an absent value shows as 0 rather than
     * null. A floor of 0 therefore can't be told apart from one that was never set.
     */
    private long timestamp;
    private String city;
    private String cityCode;
    private String cityRegionId;
    private String region;
    private String regionId;
    private String stress;
    private String area;
    private String areaCode;
    private String building;
    private int floor;
    private String name;
    private String cpCode;
    private String cpTypeCode;
    private String industry;
    private String industryCode;
    private String brand;
    private int locationType;
    private String tag;



    public LocationData() {
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them, from oid first to tag last,
     * using readLong for timestamp and readInt for floor and locationType. Adding, removing or
     * reordering a field on only one side shifts every later read onto the wrong data, so change
     * both methods together. A string written as null comes back as null.
     */
    protected LocationData(Parcel in) {
        oid = in.readString();
        oidType = in.readString();
        timestamp = in.readLong();
        city = in.readString();
        cityCode = in.readString();
        cityRegionId = in.readString();
        region = in.readString();
        regionId = in.readString();
        stress = in.readString();
        area = in.readString();
        areaCode = in.readString();
        building = in.readString();
        floor = in.readInt();
        name = in.readString();
        cpCode = in.readString();
        cpTypeCode = in.readString();
        industry = in.readString();
        industryCode = in.readString();
        brand = in.readString();
        locationType = in.readInt();
        tag = in.readString();
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOidType() {
        return oidType;
    }

    public void setOidType(String oidType) {
        this.oidType = oidType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityRegionId() {
        return cityRegionId;
    }

    public void setCityRegionId(String cityRegionId) {
        this.cityRegionId = cityRegionId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getStress() {
        return stress;
    }

    public void setStress(String stress) {
        this.stress = stress;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getCpTypeCode() {
        return cpTypeCode;
    }

    public void setCpTypeCode(String cpTypeCode) {
        this.cpTypeCode = cpTypeCode;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside the quotes, so an unset city shows as city='null',
        // which looks the same as the literal text "null".
        return "LocationData{" +
                "oid='" + oid + '\'' +
                ", oidType='" + oidType + '\'' +
                ", timestamp=" + timestamp +
                ", city='" + city + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", cityRegionId='" + cityRegionId + '\'' +
                ", region='" + region + '\'' +
                ", regionId='" + regionId + '\'' +
                ", stress='" + stress + '\'' +
                ", area='" + area + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", building='" + building + '\'' +
                ", floor=" + floor +
                ", name='" + name + '\'' +
                ", cpCode='" + cpCode + '\'' +
                ", cpTypeCode='" + cpTypeCode + '\'' +
                ", industry='" + industry + '\'' +
                ", industryCode='" + industryCode + '\'' +
                ", brand='" + brand + '\'' +
                ", locationType=" + locationType +
                ", tag='" + tag + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 tells the Parcel framework that the object holds no file descriptors or other special
        // contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. It mirrors the Parcel constructor field for field,
        // so the two methods must be kept in step.
        dest.writeString(oid);
        dest.writeString(oidType);
        dest.writeLong(timestamp);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(cityRegionId);
        dest.writeString(region);
        dest.writeString(regionId);
        dest.writeString(stress);
        dest.writeString(area);
        dest.writeString(areaCode);
        dest.writeString(building);
        dest.writeInt(floor);
        dest.writeString(name);
        dest.writeString(cpCode);
        dest.writeString(cpTypeCode);
        dest.writeString(industry);
        dest.writeString(industryCode);
        dest.writeString(brand);
        dest.writeInt(locationType);
        dest.writeString(tag);
    }

    /**
     * The Parcelable contract requires a public static field named CREATOR; here its instance
     * comes from LocationDataCreator.
     */
    public static final Creator<LocationData> CREATOR = new LocationDataCreator();

}
