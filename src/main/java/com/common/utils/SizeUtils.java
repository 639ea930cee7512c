package com.common.utils;

import android.content.Context;

/**
 * Unit conversions.
 */
public class SizeUtils {

    /**
     * dp to pixels, rounded to the nearest whole pixel (returned as float; callers cast).
     */
    public static float dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
