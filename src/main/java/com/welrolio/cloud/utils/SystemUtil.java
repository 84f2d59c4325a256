package com.welrolio.cloud.utils;

import android.os.Build;

public class SystemUtil {

    /** Brand of the phone, e.g. "HUAWEI". */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** Android release, e.g. "9". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
