package com.rendazo.location.entities;

/** The device's identity and its kind: "1" IMEI, "2" Android id, "3" Wi-Fi MAC. */
public class DeviceIdEntity {

    private String id;
    private String type;

    public DeviceIdEntity(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
