package com.cloud.lashou.utils;

import java.util.regex.Pattern;

/**
 * Checks mobile numbers typed by the user. Surrounding spaces are ignored.
 */
public class PhoneFormatCheckUtil {

    /** Mainland mobile: 11 digits, 1 then 3-9 then nine digits. */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Hong Kong mobile: 8 digits starting with 5, 6, 8 or 9. */
    private static final Pattern HK_MOBILE = Pattern.compile("^[5689]\\d{7}$");

    public static boolean isPhoneLegal(String str) {
        return isChinaPhoneLegal(str) || isHKPhoneLegal(str);
    }

    public static boolean isChinaPhoneLegal(String str) {
        return str != null && CHINA_MOBILE.matcher(str.trim()).matches();
    }

    private static boolean isHKPhoneLegal(String str) {
        return str != null && HK_MOBILE.matcher(str.trim()).matches();
    }
}
