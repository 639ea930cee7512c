package com.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value storage in the app's shared preferences file.
 */
public class SPUtils {
    private static final String FILE_NAME = "medicationbiz_share";

    private static SharedPreferences getPreferences() {
        return ContextUtils.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setShareString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * The stored string, or "" when none is stored.
     */
    public static String getShareString(String key) {
        return getPreferences().getString(key, "");
    }

    /**
     * Stores a JSON text (same storage as setShareString).
     */
    public static void setShareJson(String key, String json) {
        setShareString(key, json);
    }

    public static String getShareJson(String key) {
        return getShareString(key);
    }
}
