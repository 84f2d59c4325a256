/*
 * Wraps one private SharedPreferences file in static accessors that store two long values under
 * the keys at and dt. init must run before any getter or setter. After clear, every accessor hits
 * a null prefs until init runs again.
 */
package com.rendazo.location.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationPrefs {
    private static final String LOG_FILE = "rendazo_location.log";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = openPrefs(context);
    }

    public static void clear() {
        prefs = null;
    }

    private static SharedPreferences openPrefs(Context context) {
        return context.getSharedPreferences(LOG_FILE, Context.MODE_PRIVATE);
    }

    private static void putLong2(String key, long value) {
        // apply updates the in-memory value at once and queues the disk write asynchronously, so
        // getAt sees the new value immediately after setAt.
        prefs.edit().putLong(key, value).apply();
    }

    private static void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private static void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private static void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    private static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    private static String getString(String key) {
        return prefs.getString(key, null);
    }

    public static void setAt(long time) {
        putLong2("at", time);
    }

    public static long getAt() {
        // Returns 0 when the key was never written.
        return getLong("at", 0);
    }

    public static void setDt(long time) {
        putLong2("dt", time);
    }

    public static long getDt() {
        return getLong("dt", 0);
    }

}
