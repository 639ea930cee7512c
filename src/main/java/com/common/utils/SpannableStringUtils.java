/*
 * A static factory creates a Builder that holds the text and an optional colour, and create turns
 * them into a SpannableStringBuilder. The colour span covers the whole text and is added only if
 * setForegroundColor was called.
 */
package com.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    /**
     * Collects the styles for one piece of text.
     */
    public static class Builder {
        private final CharSequence text;
        private boolean hasForegroundColor;
        private int foregroundColor;

        private Builder(CharSequence text) {
            // Null text becomes empty, so create never hands null to SpannableStringBuilder.
            this.text = text == null ? "" : text;
        }

        /**
         * Text colour, as a colour value (not a resource id).
         */
        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            // A separate flag is needed because 0 is a valid colour (transparent), so
            // foregroundColor alone cannot mean "unset".
            this.hasForegroundColor = true;
            return this;
        }

        public SpannableStringBuilder create() {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            if (hasForegroundColor) {
                // Exclusive ends mean text inserted later at either edge stays uncoloured; on
                // empty text the span covers nothing.
                builder.setSpan(new ForegroundColorSpan(foregroundColor), 0, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }
    }
}
