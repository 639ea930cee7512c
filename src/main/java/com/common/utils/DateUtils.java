package com.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting with the app's patterns.
 */
public class DateUtils {
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DETAIL = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DOT = "yyyy.MM.dd";

    /**
     * Formats a time in milliseconds since the epoch with the given pattern, in the local time zone.
     */
    public static String formatDate(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
