package com.welrolio.cloud.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks runtime permissions against the application context.
 */
public class CheckPermission {
    private final Context context;

    private CheckPermission(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CheckPermission getInstance(Context context) {
        return new CheckPermission(context);
    }

    /**
     * @return true when at least one of the permissions is not granted yet, so it still has to be
     * asked for
     */
    public boolean permissionSet(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
