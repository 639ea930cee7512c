package com.common.widget.indicator;

import java.util.List;

/**
 * The mark drawn under the tab titles of a {@link CommonNavigator}. Implementations are Views that
 * the navigator lays over its row of titles, with the same origin.
 */
public interface IPagerIndicator {

    /**
     * Hands over the title views, left to right. The indicator reads their positions when drawing.
     */
    void setTitleViews(List<IPagerTitleView> titleViews);

    /**
     * Moves the indicator: position is the page at the left edge of the pager, offset in [0, 1)
     * how far the pager has moved toward the next page.
     */
    void onPageScrolled(int position, float offset);
}
