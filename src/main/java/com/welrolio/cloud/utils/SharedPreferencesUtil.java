/*
 * Static getters and setters that each open a new SaveFileData on the application context and
 * FILE_NAME, then hand the read or write to it. Nothing is cached between calls; they share data
 * only through the file.
 */
package com.welrolio.cloud.utils;

import com.cloud.lashou.utils.SaveFileData;
import com.welrolio.cloud.WelroLioApplication;

/**
 * App-wide key/value store in the preference file "welrolio_config", opened with the
 * application context.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "welrolio_config";

    /**
     * A new wrapper is made on every call and depends on WelroLioApplication.getContext() for its
     * context.
     */
    private static SaveFileData getPreferences() {
        return new SaveFileData(WelroLioApplication.getContext(), FILE_NAME);
    }

    public static void putString(String key, String value) {
        getPreferences().saveStringKey(key, value);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().loadStringKey(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().saveBooleanKey(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().loadBooleanKey(key, defValue);
    }
}
