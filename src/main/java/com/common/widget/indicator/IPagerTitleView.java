package com.common.widget.indicator;

/**
 * A tab title inside a {@link CommonNavigator}. Implementations are Views.
 */
public interface IPagerTitleView {

    /**
     * Called when this title becomes the selected tab (true) or stops being it (false).
     */
    void onSelectChanged(boolean selected);

    /**
     * Called while the pager scrolls: 1 means this tab's page fills the pager, 0 means it is out
     * of sight.
     */
    void onSelectFraction(float fraction);

    /**
     * Width in pixels of what the title shows (e.g. its text), used by indicators that wrap it.
     */
    int getContentWidth();
}
