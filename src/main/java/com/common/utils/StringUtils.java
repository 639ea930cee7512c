package com.common.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * null becomes "".
     */
    public static String nullToStr(String str) {
        return str == null ? "" : str;
    }

    /**
     * null or "" becomes "0".
     */
    public static String nullToStr0(String str) {
        return str == null || str.length() == 0 ? "0" : str;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for a non-empty run of digits (a non-negative integer).
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("\\d+");
    }
}
