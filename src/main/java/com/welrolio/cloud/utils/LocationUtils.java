/*
 * Wraps AMap location clients and writes the longitude and latitude of each fix into Session.
 * getContinuousLocation keeps one continuous client in a static field, stopping and destroying any
 * earlier one before it starts a new one; stopLocation halts that client without destroying it.
 * startOnceLocation builds a separate single-shot client on each call, reports user behavior,
 * passes the place to an optional listener, and destroys that client inside its own callback.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welrolio.cloud.core.Session;

public class LocationUtils {
    private static AMapLocationClient locationClientContinue;

    /**
     * 获取连续定位，把经纬度保存到Session
     */
    public static void getContinuousLocation(Context mContext) {
        // Each call replaces the reference; the previous client is stopped and destroyed first.
        if (null != locationClientContinue) {
            locationClientContinue.stopLocation();
            locationClientContinue.onDestroy();
        }
        locationClientContinue = new AMapLocationClient(mContext);
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClientOption.setNeedAddress(true);
        locationClientContinue.setLocationOption(locationClientOption);
        locationClientContinue.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (!TextUtils.isEmpty(aMapLocation.getLatitude() + "") && !TextUtils.isEmpty(aMapLocation.getLongitude() + "")) {
                        // Session takes longitude first, then latitude, both as the decimal
                        // strings produced by concatenating the doubles.
                        Session.get().setUlngAndUlat(aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "");
                    }
                }
            }
        });

        locationClientContinue.startLocation();
    }

    /**
     * 获取经纬度（只获取一次）
     */

    public static void getOnceLocation(Context mContext) { //只获取一次经纬度
        startOnceLocation(mContext, null);
    }

    /**
     * onLocationListener may be null, as getOnceLocation passes. The client is local and reachable
     * only through its listener, so each call leaves nothing for stopLocation to stop.
     */
    public static void startOnceLocation(final Context mContext, final OnLocationListener onLocationListener) {
        final AMapLocationClient locationClientSingle = new AMapLocationClient(mContext);
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        //获取一次定位结果
        locationClientOption.setOnceLocation(true);
        //返回地址信息
        locationClientOption.setNeedAddress(true);
        //取消定位缓存
        locationClientOption.setLocationCacheEnable(false);
        locationClientSingle.setLocationOption(locationClientOption);
        locationClientSingle.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (!TextUtils.isEmpty(aMapLocation.getLatitude() + "") && !TextUtils.isEmpty(aMapLocation.getLongitude() + "")) {
                        Session.get().setUlngAndUlat(aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "");
                    }
                }
                //定位完成获取经纬度就上报一次用户行为
                UserBehaviorUtil.postBehavior(mContext);
                if (aMapLocation != null) {
                    String poiname = aMapLocation.getPoiName();
                    String address = aMapLocation.getAddress();
                    if (onLocationListener != null) {
                        onLocationListener.onLocation(poiname, address);
                    }
                }
                // Destroyed after the first callback, so each client serves a single result.
                locationClientSingle.onDestroy();
            }
        });
        locationClientSingle.startLocation();
    }

    // 停止定位
    public static void stopLocation() {
        // Only stops updates: the client stays in the field and is destroyed on the next
        // getContinuousLocation call.
        if (null != locationClientContinue) {
            locationClientContinue.stopLocation();
        }
    }

    public interface OnLocationListener {
        void onLocation(String poiName, String address);
    }


}
