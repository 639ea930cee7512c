/*
 * Connects a pager to a MagicIndicator. bind registers a page-change listener that forwards
 * fractional scroll offsets and page selections to the indicator. bindTitles first builds a
 * navigator whose adapter makes one text title per entry and one line indicator, installs it, and
 * then calls bind. The navigator has to be installed before bind runs, because MagicIndicator
 * drops calls while it has no navigator, and the first selection would be lost.
 */
package com.common.widget.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.common.utils.ResourceUtils;
import com.common.utils.SizeUtils;
import com.welrara.medicationbiz.R;

/**
 * Links a {@link MagicIndicator} to a ViewPager.
 */
public class ViewPagerHelper {

    /**
     * The class only offers static helpers.
     */
    private ViewPagerHelper() {
    }

    /**
     * From now on the pager's scrolling and page changes move the indicator's selected title and
     * line. The pager's current page is selected at once.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffsetPixels is not passed on; only the fraction in [0, 1) moves the
                // line.
                magicIndicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Adding the listener does not report the page already shown, so the indicator is synced
        // by hand: first the current item is selected, then the line is placed on it with offset
        // 0.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
        magicIndicator.onPageScrolled(viewPager.getCurrentItem(), 0);
    }

    /**
     * Gives the indicator one title tab per entry of {@code titles} (key = page index) in the app's
     * tab style, a tap on a title opening its page, then binds it to the pager.
     */
    public static void bindTitles(MagicIndicator magicIndicator, final ViewPager viewPager,
                                  final SparseArray<String> titles) {
        CommonNavigator commonNavigator = new CommonNavigator(magicIndicator.getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // getTitleView looks up titles.get(index) by key, so the keys are expected to be 0
                // to size-1; a missing key gives the tab null text.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(ResourceUtils.getColor(context, R.color.normal_text_color));
                titleView.setSelectedColor(ResourceUtils.getColor(context, R.color.base_color));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab position, so each title index is expected to match a
                        // page of the pager.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Only the left edge accelerates while the right edge moves linearly, so the line
                // first stretches toward the next tab and its left end then catches up.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setLineHeight(SizeUtils.dp2px(context, 2));
                // The line matches the title's text width, centred in the tab, rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // With a single colour, onDraw skips blending between colours.
                indicator.setColors(ResourceUtils.getColor(context, R.color.base_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        bind(magicIndicator, viewPager);
    }
}
