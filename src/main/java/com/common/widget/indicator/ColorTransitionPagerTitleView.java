package com.common.widget.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * A text tab title whose colour blends from the normal to the selected colour as its page
 * scrolls into view.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelectFraction(float fraction) {
        setTextColor((Integer) evaluator.evaluate(fraction, normalColor, selectedColor));
    }
}
