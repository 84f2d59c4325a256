package com.cloud.lashou.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String PATTERN_DATE = "yyyy-MM-dd";

    /**
     * Parses a "yyyy-MM-dd" date, optionally followed by " HH:mm" or " HH:mm:ss". Text that
     * cannot be parsed gives the current moment.
     */
    public static Date StringToDate(String text) {
        if (text != null) {
            String value = text.trim();
            String[] patterns = {PATTERN_DATE + " HH:mm:ss", PATTERN_DATE + " HH:mm", PATTERN_DATE};
            for (String pattern : patterns) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                try {
                    return format.parse(value);
                } catch (ParseException e) {
                    // try the next, shorter pattern
                }
            }
        }
        return new Date();
    }
}
