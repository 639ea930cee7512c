package com.common.widget.indicator;

import android.support.v4.view.ViewPager;

/**
 * Links a {@link MagicIndicator} to a ViewPager.
 */
public class ViewPagerHelper {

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
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
        magicIndicator.onPageScrolled(viewPager.getCurrentItem(), 0);
    }
}
