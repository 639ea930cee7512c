/*
 * Two static helpers pass a context and a resource id straight to ContextCompat and return the
 * resolved colour value or drawable.
 */
package com.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Resource lookups that work on every API level.
 */
public class ResourceUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawble(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
