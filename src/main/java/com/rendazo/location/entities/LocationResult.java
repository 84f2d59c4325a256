/*
 * Turns a JSON response string into a result with getters only: a return code, a message, a
 * request signature, a SdkSwitch and a LocationData. parse reads each top-level key only when it
 * is present. It then passes the nested objects through the private constructor to SdkSwitch.parse
 * and LocationUtils2.parseLocationData.
 */
package com.rendazo.location.entities;

import android.text.TextUtils;

import com.rendazo.location.util.LocationUtils2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationResult implements Serializable {

    private int retCode;

    private String msg;
    private String requestSign;


    private SdkSwitch sdkSwitch;

    private LocationData data;

    /**
     * A JSONException from either nested parser propagates out of parse. A null dataJson yields
     * null data.
     */
    private LocationResult(int retCode, String msg, String requestSign,JSONObject sdkSwitchJson, JSONObject dataJson) throws JSONException {
        this.retCode = retCode;
        this.msg = msg;
        this.requestSign = requestSign;
        sdkSwitch = SdkSwitch.parse(sdkSwitchJson);
        data = LocationUtils2.parseLocationData(dataJson);
    }

    /**
     * 静态工厂，解析localResult字符串
     */
    public static LocationResult parse(String locationResultJson) throws JSONException {
        LocationResult locationResult = null;
        // A null or empty string returns null instead of throwing, so callers must null-check the
        // result.
        if (!TextUtils.isEmpty(locationResultJson)) {
            JSONObject root = new JSONObject(locationResultJson);
            int retCode;
            if (root.has("retCode") == true) {
                retCode = root.getInt("retCode");
            } else {
                // A missing retCode is replaced by the fixed code 300004 rather than failing, so a
                // body of {} still parses.
                retCode = 300004;
            }
            String msg = null;
            if (root.has("msg") == true) {
                msg = root.getString("msg");
            }
            String requestSign = null;
            if (root.has("requestSign") == true) {
                requestSign = root.getString("requestSign");
            }
            JSONObject sdkJson = null;
            if (root.has("sdkSwitch") == true) {
                // getJSONObject throws JSONException when sdkSwitch or data is present but is not
                // an object, for example a string.
                sdkJson = root.getJSONObject("sdkSwitch");
            }
            JSONObject dataJson = null;
            if (root.has("data") == true) {
                dataJson = root.getJSONObject("data");
            }
            locationResult = new LocationResult(retCode, msg, requestSign,sdkJson, dataJson);
        }
        return locationResult;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getMsg() {
        return msg;
    }

    public SdkSwitch getSdkSwitch() {
        return sdkSwitch;
    }

    public LocationData getData() {
        return data;
    }

    public String getRequestSign() {
        return requestSign;
    }

    public String describe() {
        // Neither branch includes requestSign or data. The null check keeps sdkSwitch.describe
        // from being called on a null sdkSwitch.
        if (sdkSwitch == null) {
            return "LocationResult{" +
                    "retCode=" + retCode +
                    ", msg='" + msg + '\'' +
                    ", sdkSwitch=null }";
        } else {
            return "LocationResult{" +
                    "retCode=" + retCode +
                    ", msg='" + msg + '\'' +
                    ", sdkSwitch=" + sdkSwitch.describe() +
                    '}';
        }
    }
}
