/*
 * Builds a row whose right part holds the configured right text and, when an arrow image is
 * configured, an arrow 6 dp after it; no centre view is added.
 */
package com.common.widget.itemview.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.widget.itemview.config.ConfigAttrs;

/**
 * Row of {@link com.common.widget.itemview.config.Mode#TEXT}: label, right text and arrow.
 */
public class TextItem extends BaseItem {

    private final TextView rightTextView;

    public TextItem(Context context, ConfigAttrs attrs, int position) {
        super(context, attrs, position);
        rightTextView = createRightTextView();
        addRightView(rightTextView);
        // An arrowResId of 0 means no arrow, so the right part then holds only the text.
        if (attrs.getArrowResId() != 0) {
            ImageView arrow = new ImageView(context);
            arrow.setImageResource(attrs.getArrowResId());
            addRightView(arrow);
        }
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
}
