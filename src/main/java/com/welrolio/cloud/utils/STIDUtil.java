package com.welrolio.cloud.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welrolio.cloud.main.versionUpdate.entity.VersionCheckInfo;

/**
 * Version, channel and device identification.
 */
public class STIDUtil {

    /** Channel id used when the manifest channel does not give one. */
    private static final String DEFAULT_CHANNEL_ID = "10000";

    /** versionName of the installed app, or "" when it cannot be read. */
    public static String getSoftVersion(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when the latest version offered is newer than the installed one, comparing the
     * numbers of the dotted version names part by part ("1.10.0" is newer than "1.9.3").
     */
    public static boolean needUpdate(Context context, VersionCheckInfo info) {
        if (info == null || info.getLatestVersion() == null) {
            return false;
        }
        String latest = info.getLatestVersion().getVersionName();
        if (TextUtils.isEmpty(latest)) {
            return false;
        }
        return compareVersion(latest, getSoftVersion(context)) > 0;
    }

    private static int compareVersion(String v1, String v2) {
        String[] parts1 = v1.replaceAll("[^0-9.]", "").split("\\.");
        String[] parts2 = v2.replaceAll("[^0-9.]", "").split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            long n1 = i < parts1.length ? parseNumber(parts1[i]) : 0;
            long n2 = i < parts2.length ? parseNumber(parts2[i]) : 0;
            if (n1 != n2) {
                return n1 > n2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parseNumber(String part) {
        try {
            return TextUtils.isEmpty(part) ? 0 : Long.parseLong(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * IMEI where the phone permission allows reading it (before Android 10), otherwise the
     * ANDROID_ID; "" when neither is available.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId(Context context) {
        String deviceId = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            } catch (SecurityException e) {
                deviceId = null;
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId == null ? "" : deviceId;
    }

    /** Channel id from the UMENG_CHANNEL meta-data of the manifest. */
    public static String getChannelId(Context context) {
        String channelName = null;
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null && metaData.get(ConstantValues.UMENG_CHANNEL) != null) {
                channelName = metaData.get(ConstantValues.UMENG_CHANNEL).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            channelName = null;
        }
        return getChannelIdByChannelName(channelName);
    }

    /** A numeric channel name is the channel id itself; any other name gives the default "10000". */
    public static String getChannelIdByChannelName(String channelName) {
        if (!TextUtils.isEmpty(channelName) && TextUtils.isDigitsOnly(channelName.trim())) {
            return channelName.trim();
        }
        return DEFAULT_CHANNEL_ID;
    }

    public static boolean isOPPOPhone() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER) || "OPPO".equalsIgnoreCase(Build.BRAND);
    }
}
