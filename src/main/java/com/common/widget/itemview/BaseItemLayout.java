/*
 * Builds a vertical list of rows from a ConfigAttrs. setConfigAttrs stores the configuration;
 * create then discards the old rows and makes one row per label, picking the row class by that
 * row's mode. Each row's tap goes to the shared click listener together with the row's index. Rows
 * are separated by thin grey dividers, and getViewList returns them in creation order so callers
 * can cast and fill them.
 */
package com.common.widget.itemview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.widget.itemview.config.ConfigAttrs;
import com.common.widget.itemview.item.BaseItem;
import com.common.widget.itemview.item.CenterEditItem;
import com.common.widget.itemview.item.TextItem;
import com.common.widget.itemview.item.TextNoArrowItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of rows built from a {@link ConfigAttrs}: one row per label, whose kind follows the
 * row's {@link com.common.widget.itemview.config.Mode} ({@link TextItem}, {@link TextNoArrowItem}
 * or {@link CenterEditItem}).
 */
public class BaseItemLayout extends LinearLayout {

    /**
     * Receives the position of a tapped row.
     */
    public interface OnBaseItemClick {
        void onItemClick(int position);
    }

    /**
     * Starts empty, so calling create before setConfigAttrs builds no rows.
     */
    private ConfigAttrs configAttrs = new ConfigAttrs();
    private final List<View> viewList = new ArrayList<>();
    private OnBaseItemClick onBaseItemClick;

    public BaseItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The 1x1 drawable gives each divider a thickness of one pixel, and SHOW_DIVIDER_MIDDLE draws
     * dividers only between rows.
     */
    private void init() {
        setOrientation(VERTICAL);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(0xFFE5E5E5);
        divider.setSize(1, 1);
        setDividerDrawable(divider);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Only stores the configuration; nothing is shown until create is called. Returns this so
     * calls can be chained.
     */
    public BaseItemLayout setConfigAttrs(ConfigAttrs configAttrs) {
        this.configAttrs = configAttrs;
        return this;
    }

    /**
     * (Re)builds the rows from the configuration.
     */
    public void create() {
        // Both the children and viewList are cleared, so calling create again does not duplicate
        // rows.
        removeAllViews();
        viewList.clear();
        for (int i = 0; i < configAttrs.getCount(); i++) {
            BaseItem item;
            switch (configAttrs.getItemMode(i)) {
                case TEXT_NOARROW:
                    item = new TextNoArrowItem(getContext(), configAttrs, i);
                    break;
                case CENTER_EDIT:
                    item = new CenterEditItem(getContext(), configAttrs, i);
                    break;
                case TEXT:
                // TEXT and any mode without its own case fall back to TextItem.
                default:
                    item = new TextItem(getContext(), configAttrs, i);
                    break;
            }
            final int position = i;
            // onBaseItemClick is read when the row is tapped, so setOnBaseItemClick works whether
            // it is called before or after create.
            item.setOnClickListener(v -> {
                if (onBaseItemClick != null) {
                    onBaseItemClick.onItemClick(position);
                }
            });
            addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewList.add(item);
        }
    }

    /**
     * The rows in order, each a TextItem, TextNoArrowItem or CenterEditItem.
     */
    public List<View> getViewList() {
        // Returns the live list, whose contents the next create replaces.
        return viewList;
    }

    public void setOnBaseItemClick(OnBaseItemClick onBaseItemClick) {
        this.onBaseItemClick = onBaseItemClick;
    }
}
