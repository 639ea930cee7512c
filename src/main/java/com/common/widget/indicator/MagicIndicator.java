/*
 * Holds at most one navigator as its only child, sized to fill the container, and passes the
 * pager's scroll and selection calls on to it. Calls that arrive while no navigator is set are
 * dropped.
 */
package com.common.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tab strip container (used in layouts); shows one {@link CommonNavigator} and passes the pager's
 * page changes on to it. See {@link ViewPagerHelper#bind}.
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        // Setting the same navigator again returns early, so it is not removed and added back.
        if (this.navigator == navigator) {
            return;
        }
        // Removes the previous navigator, and any other child, before the new one is added.
        // Passing null leaves the container empty.
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
