package com.common.utils;

import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the application context reachable from anywhere.
 */
public class ContextUtils extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * The application context; set once the application has been created.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
