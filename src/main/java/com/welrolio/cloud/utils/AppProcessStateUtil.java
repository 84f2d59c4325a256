/*
 * Offers two checks of whether this app is in the foreground. One compares the package of the most
 * recent task's top activity with the app's package. The other scans running processes for one
 * whose name equals the package and whose importance is foreground.
 */
package com.welrolio.cloud.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class AppProcessStateUtil {



    public static boolean isForeground(Context context) {
        boolean isForeground = false;
        // A null context yields false instead of an exception.
        if (context != null) {

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the most recent task is requested. A null or empty list, or a missing top
            // activity, leads to false.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ComponentName cn = (tasks == null || tasks.isEmpty()) ? null : tasks.get(0).topActivity;
            String currentPackageName = cn == null ? null : cn.getPackageName();
            if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
                isForeground = true;
            }

        }
        return isForeground;
    }

    public static boolean isAppOnForeground(Context mContext) {
        // Returns a list of application processes that are running on the
        // device

        boolean result = false;
        ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = mContext.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // No process list means false.
        if (appProcesses == null)
            return result;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                result = true;
                break;
            }
        }
        return result;
    }
}
