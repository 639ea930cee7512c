/*
 * Builds one tag view entirely in code: a single-line, centred grey TextView with padding measured
 * in dp, a light rounded background with a thin outline, and equal margins on every side.
 */
package com.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small views built in code.
 */
public class ViewUtils {

    /**
     * A rounded, outlined tag showing the text, for tag clouds.
     */
    public static View creatTextView(Context context, String text) {
        TextView textView = new TextView(context);
        // dp2px already rounds to whole pixels, so the int casts lose nothing; for example, 12 dp
        // at density 2 gives 24 px.
        int padH = (int) SizeUtils.dp2px(context, 12);
        int padV = (int) SizeUtils.dp2px(context, 5);
        int margin = (int) SizeUtils.dp2px(context, 5);
        // Null text shows as an empty tag.
        textView.setText(StringUtils.nullToStr(text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setPadding(padH, padV, padH, padV);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F5F5"));
        background.setStroke((int) SizeUtils.dp2px(context, 1), Color.parseColor("#DDDDDD"));
        // A 15 dp radius is about half the height of one 14 sp line plus 10 dp of padding, so the
        // ends look pill-shaped.
        background.setCornerRadius(SizeUtils.dp2px(context, 15));
        textView.setBackground(background);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins are carried on generic MarginLayoutParams, so they only take effect in a
        // parent that reads margins from its children.
        params.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(params);
        return textView;
    }
}
