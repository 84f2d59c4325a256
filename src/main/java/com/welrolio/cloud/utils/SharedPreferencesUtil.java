package com.welrolio.cloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrolio.cloud.WelroLioApplication;

/**
 * App-wide key/value store in the preference file "welrolio_config", opened with the
 * application context.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "welrolio_config";

    private static SharedPreferences getPreferences() {
        return WelroLioApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }
}
