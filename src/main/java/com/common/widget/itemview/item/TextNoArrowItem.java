package com.common.widget.itemview.item;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.widget.itemview.config.ConfigAttrs;

/**
 * Row of {@link com.common.widget.itemview.config.Mode#TEXT_NOARROW}: label, centre text (with
 * the configured hint) and a right text, no arrow.
 */
public class TextNoArrowItem extends BaseItem {

    private final TextView centerTextView;
    private final TextView textView;

    public TextNoArrowItem(Context context, ConfigAttrs attrs, int position) {
        super(context, attrs, position);
        textView = createRightTextView();
        addRightView(textView);
        centerTextView = new TextView(context);
        styleCenterView(centerTextView);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        addCenterView(centerTextView);
    }

    /**
     * The centre text.
     */
    public TextView getCenterTextView() {
        return centerTextView;
    }

    /**
     * The right-hand value text.
     */
    public TextView getTextView() {
        return textView;
    }
}
