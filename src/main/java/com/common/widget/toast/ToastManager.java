/*
 * Keeps one application context in a static field and shows toasts with it, posting the call to
 * the main looper when it comes from another thread.
 */
package com.common.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts with the application context given to {@link #init(Context)}; calls from a
 * background thread are posted to the main thread.
 */
public class ToastManager {

    /**
     * Stays null until init; before then every show call does nothing.
     */
    private static Context appContext;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastManager() {
    }

    public static void init(Context context) {
        // Falls back to the given context when it returns no application context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        if (appContext == null || msg == null) {
            return;
        }
        // Toasts are shown directly only on the main looper; calls from other threads are posted
        // through mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
        } else {
            mainHandler.post(() -> Toast.makeText(appContext, msg, duration).show());
        }
    }
}
