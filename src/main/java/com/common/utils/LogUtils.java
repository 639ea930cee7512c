package com.common.utils;

import android.util.Log;

/**
 * Logging with the app's tag.
 */
public class LogUtils {
    private static final String TAG = "medicationbiz";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
