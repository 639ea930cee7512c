// Stand-in for EaseUI's com.hyphenate.easeui.utils.EaseSmileUtils; the stand-in has no smiley
// images, so text is returned as it is.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Turns smiley codes in a text into images (here: none).
 */
public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
