package com.cloud.lashou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.Locale;

public class AppUtils {

    /** Files older than this are removed by the clearExpired methods. */
    private static final long EXPIRED_TIME = DateUtils.DAY_IN_MILLIS * 7;

    private static long lastClickTime;

    /**
     * Removes downloaded files in the external cache directory that are older than a week, or all
     * of them when clearAll is true.
     */
    public static void clearExpiredFile(Context context, boolean clearAll) {
        deleteFiles(context.getExternalCacheDir(), clearAll, true);
    }

    /**
     * Removes files directly inside the internal cache directory that are older than a week.
     * Sub-directories, such as the image cache, are left alone.
     */
    public static void clearExpiredCacheFile(Context context) {
        deleteFiles(context.getCacheDir(), false, false);
    }

    private static void deleteFiles(File dir, boolean clearAll, boolean recursive) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (file.isDirectory()) {
                if (recursive) {
                    deleteFiles(file, clearAll, true);
                }
            } else if (clearAll || now - file.lastModified() > EXPIRED_TIME) {
                file.delete();
            }
        }
    }

    /** Measures the view unconstrained and returns {width, height} in pixels. */
    public static int[] getViewW2H(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static void hideSoftKeybord(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * True when the previous accepted call was less than the given number of seconds ago; a false
     * answer records this call as the new reference time.
     */
    public static synchronized boolean isFastDoubleClick(int seconds) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < seconds * DateUtils.SECOND_IN_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static void startWifiSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Adds up the internal and external cache directories on a background thread and hands the
     * formatted total, such as "0KB" or "3.25MB", to the listener on the main thread.
     */
    public static void getCacheSize(Context context, final CacheListener listener) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String size = formatSize(dirSize(app.getCacheDir()) + dirSize(app.getExternalCacheDir()));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(size);
                        }
                    });
                } catch (RuntimeException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Empties the internal and external cache directories on a background thread, then tells the
     * caller from that thread whether everything could be removed.
     */
    public static void clearAllCache(Context context, final NotifyObject notifyObject) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = deleteContents(app.getCacheDir()) & deleteContents(app.getExternalCacheDir());
                if (notifyObject != null) {
                    notifyObject.message(ok ? "清除缓存成功" : "部分缓存未能清除");
                }
            }
        }).start();
    }

    private static long dirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += dirSize(child);
            }
        }
        return size;
    }

    private static boolean deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    ok &= deleteContents(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024d);
    }
}
