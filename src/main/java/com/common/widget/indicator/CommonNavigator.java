/*
 * Calling setAdapter, or setAdjustMode once an adapter exists, rebuilds every child from the
 * adapter: a horizontal row of title views, with an optional indicator stacked over it, both
 * filling the frame. The pager forwards onPageScrolled and onPageSelected, which fan out to each
 * title in titleViews and to the indicator, which gets the same list. selectedIndex is kept across
 * rebuilds, so the chosen tab stays selected.
 */
package com.common.widget.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles with an indicator drawn over it, both made by a
 * {@link CommonNavigatorAdapter}. Placed inside a {@link MagicIndicator}.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private final List<IPagerTitleView> titleViews = new ArrayList<>();
    private IPagerIndicator indicator;
    /**
     * -1 means no page has been selected yet; build treats it as page 0.
     */
    private int selectedIndex = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * In adjust mode the titles share the width equally; otherwise each is as wide as its content.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        if (adapter != null) {
            build();
        }
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    /**
     * Forwarded from the pager's scrolling.
     */
    public void onPageScrolled(int position, float positionOffset) {
        for (int i = 0; i < titleViews.size(); i++) {
            float fraction = 0;
            if (i == position) {
                // For example, position 2 with offset 0.25 gives tab 2 a fraction of 0.75 and tab
                // 3 a fraction of 0.25; every other tab gets 0.
                fraction = 1 - positionOffset;
            } else if (i == position + 1) {
                fraction = positionOffset;
            }
            titleViews.get(i).onSelectFraction(fraction);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset);
        }
    }

    /**
     * Marks the title of page position as selected.
     */
    public void onPageSelected(int position) {
        selectedIndex = position;
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).onSelectChanged(i == position);
        }
    }

    private void build() {
        // Clearing first keeps a rebuild from stacking old title rows or indicators over new ones.
        removeAllViews();
        titleViews.clear();
        indicator = null;
        if (adapter == null) {
            return;
        }
        LinearLayout titleRow = new LinearLayout(getContext());
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            // A null title is skipped, so the row can hold fewer views than getCount.
            if (title == null) {
                continue;
            }
            LinearLayout.LayoutParams lp;
            if (adjustMode) {
                // Width 0 with weight 1 gives every title an equal share of the width in adjust
                // mode.
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            titleRow.addView((View) title, lp);
            titleViews.add(title);
        }
        addView(titleRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            // The indicator gets the same list object that the titles were just added to.
            indicator.setTitleViews(titleViews);
            addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Replays the current selection with zero offset, so a fresh build shows the right title
        // states and indicator position; a selectedIndex of -1 becomes page 0.
        int index = Math.max(selectedIndex, 0);
        onPageSelected(index);
        onPageScrolled(index, 0);
    }
}
