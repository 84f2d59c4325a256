/*
 * A plain mutable holder of text fields; nothing here checks, converts or relates them to each
 * other.
 */
package com.welrolio.cloud.main.scenes.park.bean;

/**
 * One parking record: the car park, the fee, the car and when it parked and for how long.
 */
public class ParkRecordItem {
    private String parkAddressName;
    /**
     * The fee is kept as text, so no rounding or number format is applied here.
     */
    private String parkAddressMoney;
    private String carNum;
    /**
     * Start and end are independent strings, and a field that is never set returns null; the
     * parking duration is not computed in this class.
     */
    private String startTime;
    private String endTime;

    public String getParkAddressName() {
        return parkAddressName;
    }

    public void setParkAddressName(String parkAddressName) {
        this.parkAddressName = parkAddressName;
    }

    public String getParkAddressMoney() {
        return parkAddressMoney;
    }

    public void setParkAddressMoney(String parkAddressMoney) {
        this.parkAddressMoney = parkAddressMoney;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
