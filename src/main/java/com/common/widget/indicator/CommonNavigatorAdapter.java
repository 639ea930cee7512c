package com.common.widget.indicator;

import android.content.Context;

/**
 * Supplies the tab titles and the indicator of a {@link CommonNavigator}.
 */
public abstract class CommonNavigatorAdapter {

    /**
     * Number of tabs.
     */
    public abstract int getCount();

    /**
     * Creates the title view of tab index.
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * Creates the indicator, or returns null for none.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
