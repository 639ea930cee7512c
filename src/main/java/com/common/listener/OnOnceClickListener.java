package com.common.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores repeated clicks arriving within 500 ms of the last handled one.
 */
public abstract class OnOnceClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 500;
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onOnceClick(v);
        }
    }

    /**
     * Called for a click that is not a repeat.
     */
    public abstract void onOnceClick(View v);
}
