/*
 * Reads and writes string, boolean and int values in one named SharedPreferences file opened in
 * private mode.
 */
package com.cloud.lashou.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveFileData {

    private final SharedPreferences preferences;

    public SaveFileData(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String loadStringKey(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean loadBooleanKey(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * apply() returns at once and writes to disk in the background; later reads in the same
     * process already see the new value.
     */
    public void saveStringKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveBooleanKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveIntKey(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
