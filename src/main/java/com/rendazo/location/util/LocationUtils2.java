/*
 * Provides two static helpers: one copies a JSON object's keys into a LocationData, and the other
 * asks ActivityManager whether a service with a given class name is running. LocationResult uses
 * parseLocationData to build its data field.
 */
package com.rendazo.location.util;

import android.app.ActivityManager;
import android.content.Context;

import com.rendazo.location.entities.LocationData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtils2 {
    /**
     * Returns null for a null dataJson; otherwise it returns a new LocationData with only the
     * present keys copied. Absent keys keep null or 0, and oid and oidType are never set here.
     * getString coerces a number to text, so cityCode 110 becomes "110". getInt and getLong, by
     * contrast, throw JSONException on a value like "abc", which aborts the whole parse.
     */
    public static LocationData parseLocationData(JSONObject dataJson) throws JSONException {
        LocationData data = null;
        if (dataJson != null) {
            data = new LocationData();
            if (dataJson.has("city")) {
                data.setCity(dataJson.getString("city"));
            }
            if (dataJson.has("cityCode")) {
                data.setCityCode(dataJson.getString("cityCode"));
            }
            if (dataJson.has("cityRegionId")) {
                data.setCityRegionId(dataJson.getString("cityRegionId"));
            }
            if (dataJson.has("region")) {
                data.setRegion(dataJson.getString("region"));
            }
            if (dataJson.has("regionId")) {
                data.setRegionId(dataJson.getString("regionId"));
            }
            if (dataJson.has("stress")) {
                data.setStress(dataJson.getString("stress"));
            }
            if (dataJson.has("area")) {
                data.setArea(dataJson.getString("area"));
            }
            if (dataJson.has("areaCode")) {
                data.setAreaCode(dataJson.getString("areaCode"));
            }
            if (dataJson.has("building")) {
                data.setBuilding(dataJson.getString("building"));
            }
            if (dataJson.has("floor")) {
                data.setFloor(dataJson.getInt("floor"));
            }
            if (dataJson.has("cpCode")) {
                data.setCpCode(dataJson.getString("cpCode"));
            }
            if (dataJson.has("cpTypeCode")) {
                data.setCpTypeCode(dataJson.getString("cpTypeCode"));
            }
            if (dataJson.has("name")) {
                data.setName(dataJson.getString("name"));
            }
            if (dataJson.has("industry")) {
                data.setIndustry(dataJson.getString("industry"));
            }
            if (dataJson.has("industryCode")) {
                data.setIndustryCode(dataJson.getString("industryCode"));
            }
            if (dataJson.has("timestamp")) {
                data.setTimestamp(dataJson.getLong("timestamp"));
            }
            if (dataJson.has("locationType")) {
                data.setLocationType(dataJson.getInt("locationType"));
            }
            if (dataJson.has("brand")) {
                data.setBrand(dataJson.getString("brand"));
            }
            if (dataJson.has("tag")) {
                data.setTag(dataJson.getString("tag"));
            }

        }
        return data;
    }

    /**
     * 判断服务是否运行
     * @return true 运行中 false 未运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for as many running-service entries as the system will
            // return.
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
            // An empty list returns false at once; the loop below would give the same answer.
            if (serviceList.size() <= 0) {
                return false;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                // Compares against the component's fully qualified class name exactly, so a short
                // name like "MyService" never matches.
                if (serviceList.get(i).service.getClassName().equals(className) == true) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null context, is printed and then reported as false. A false
            // result can therefore mean either that the service is not running or that the check
            // failed.
            e.printStackTrace();
        }
        return false;
    }

}
