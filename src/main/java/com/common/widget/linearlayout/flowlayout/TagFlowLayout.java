/*
 * Builds one tag view per adapter item and reports a tap on any tag to the listener as a
 * one-element set holding that tag's position. setAdapter clears the old tags, asks the adapter
 * for each view and detaches it from any previous parent. It gives each view margin params,
 * copying the tag's own margins or else using 5dp on every side. The listener field is read only
 * when a tag is tapped, so it may be set before or after setAdapter.
 */
package com.common.widget.linearlayout.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout filled from a {@link TagAdapter}; tapping a tag reports its position to the
 * {@link OnSelectListener}.
 */
public class TagFlowLayout extends FlowLayout {

    /**
     * Receives the set of selected positions (the tapped tag).
     */
    public interface OnSelectListener {
        /**
         * The set is a new HashSet on each tap, so the receiver may keep or change it.
         */
        void onSelected(Set<Integer> selectPosSet);
    }

    /**
     * Null means taps are ignored.
     */
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the tags with one view per adapter item.
     */
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        // 5dp in pixels, truncated: at density 2 this is 10px.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // addView throws if the view still has a parent, which happens when the adapter
            // returns a reused view.
            if (tag.getParent() instanceof ViewGroup) {
                ((ViewGroup) tag.getParent()).removeView(tag);
            }
            MarginLayoutParams params;
            if (tag.getLayoutParams() instanceof MarginLayoutParams) {
                // The copy keeps the caller's margins; the 5dp default applies only when the tag
                // has no margin params.
                params = new MarginLayoutParams((MarginLayoutParams) tag.getLayoutParams());
            } else {
                params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(spacing, spacing, spacing, spacing);
            }
            // A final copy of i, so each click lambda captures its own position.
            final int position = i;
            tag.setOnClickListener(v -> {
                if (onSelectListener != null) {
                    onSelectListener.onSelected(new HashSet<>(Collections.singleton(position)));
                }
            });
            addView(tag, params);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }
}
