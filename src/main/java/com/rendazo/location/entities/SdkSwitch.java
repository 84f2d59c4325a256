package com.rendazo.location.entities;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The scene server's switch for this library: while it is closed, the service locates nothing.
 */
public class SdkSwitch implements Serializable {

    private boolean open;

    /** Null for a null object; a missing "open" reads as open. */
    public static SdkSwitch parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        SdkSwitch sdkSwitch = new SdkSwitch();
        sdkSwitch.open = json.optBoolean("open", true);
        return sdkSwitch;
    }

    public boolean isOpen() {
        return open;
    }

    public String describe() {
        return "SdkSwitch{open=" + open + '}';
    }
}
