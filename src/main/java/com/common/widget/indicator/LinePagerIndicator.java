package com.common.widget.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line along the bottom edge under the selected tab title. While the pager scrolls, the line
 * slides toward the next title; its left edge follows the start interpolator.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * The line spans the whole width of the title view.
     */
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * The line spans the width of the title's content (its text).
     */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private Interpolator startInterpolator = new LinearInterpolator();
    private final Interpolator endInterpolator = new LinearInterpolator();
    private float lineHeight;
    private int mode = MODE_MATCH_EDGE;
    private List<Integer> colors = new ArrayList<>();
    private List<IPagerTitleView> titleViews = new ArrayList<>();
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
        invalidate();
    }

    /**
     * Line thickness in pixels.
     */
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    /**
     * {@link #MODE_MATCH_EDGE} or {@link #MODE_WRAP_CONTENT}.
     */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * Colour values of the line; with several, the line of page i takes colour i (cycling) and
     * blends into the next one while scrolling.
     */
    public void setColors(Integer... colors) {
        this.colors = new ArrayList<>(Arrays.asList(colors));
        invalidate();
    }

    @Override
    public void setTitleViews(List<IPagerTitleView> titleViews) {
        this.titleViews = titleViews == null ? new ArrayList<IPagerTitleView>() : titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleViews.isEmpty() || colors.isEmpty()) {
            return;
        }
        int current = Math.max(0, Math.min(position, titleViews.size() - 1));
        int next = Math.min(current + 1, titleViews.size() - 1);
        float currentLeft = edgeLeft(titleViews.get(current));
        float currentRight = edgeRight(titleViews.get(current));
        float nextLeft = edgeLeft(titleViews.get(next));
        float nextRight = edgeRight(titleViews.get(next));
        float left = currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(offset);
        float right = currentRight + (nextRight - currentRight) * endInterpolator.getInterpolation(offset);
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());

        int color = colors.get(current % colors.size());
        if (colors.size() > 1) {
            color = (Integer) evaluator.evaluate(offset, color, colors.get(next % colors.size()));
        }
        paint.setColor(color);
        canvas.drawRect(lineRect, paint);
    }

    private float edgeLeft(IPagerTitleView title) {
        View view = (View) title;
        if (mode == MODE_WRAP_CONTENT) {
            return view.getLeft() + (view.getWidth() - Math.min(title.getContentWidth(), view.getWidth())) / 2f;
        }
        return view.getLeft();
    }

    private float edgeRight(IPagerTitleView title) {
        View view = (View) title;
        if (mode == MODE_WRAP_CONTENT) {
            return view.getRight() - (view.getWidth() - Math.min(title.getContentWidth(), view.getWidth())) / 2f;
        }
        return view.getRight();
    }
}
