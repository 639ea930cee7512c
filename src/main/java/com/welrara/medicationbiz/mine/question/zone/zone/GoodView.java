/*
 * Pops up a short floating like marker above a view. The constructor wraps one TextView in a
 * transparent FrameLayout popup; show sizes the popup from that text and the anchor, places it
 * above the anchor, then animates the text upward while it fades, and the end of the animation
 * dismisses the popup. The size, colour, text, distance, alpha and duration constants come from
 * IGoodView.
 */
package com.welrara.medicationbiz.mine.question.zone.zone;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * "+1" popup for a like: shown just above the anchor, it floats up DISTANCE dp while fading out
 * over DURATION ms, then dismisses itself. setImage replaces the "+1" text with a picture.
 */
public class GoodView extends PopupWindow implements IGoodView {

    private static final String DEFAULT_TEXT = "+1";

    private final Context context;
    private final FrameLayout container;
    private final TextView content;

    public GoodView(Context context) {
        super(context);
        this.context = context;
        content = new TextView(context);
        // Without font padding the measured height fits the glyphs, so the marker sits close to
        // the anchor.
        content.setIncludeFontPadding(false);
        content.setGravity(Gravity.CENTER);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        content.setTextColor(ContextCompat.getColor(context, TEXT_COLOR));
        content.setText(DEFAULT_TEXT);
        container = new FrameLayout(context);
        // Pinned to the bottom of the container, so the marker starts at the anchor's edge and
        // rises into the extra height reserved above it.
        container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(container);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        // Together with the non-focusable setting, touches pass to the views below, so the anchor
        // keeps working during the animation.
        setTouchable(false);
        setOutsideTouchable(false);
    }

    /**
     * Shows the drawable resId instead of the text.
     */
    public void setImage(int resId) {
        // The drawable is set as the text view's background, and the next show measures the view
        // with it.
        content.setText(TEXT);
        content.setBackgroundResource(resId);
    }

    /**
     * Starts the animation above anchor; a popup still running is restarted.
     */
    public void show(View anchor) {
        // Dismissing first lets the popup reopen at the new anchor with a fresh size and restart
        // the animation.
        if (isShowing()) {
            dismiss();
        }
        int distance = dp(DISTANCE);
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // At least the anchor's width: a 40 px marker over a 100 px anchor gets a 100 px popup
        // starting at the anchor's left edge.
        int width = Math.max(content.getMeasuredWidth(), anchor.getWidth());
        // The extra distance is the room the marker rises through.
        int height = content.getMeasuredHeight() + distance;
        setWidth(width);
        setHeight(height);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centred on the anchor, with the picture's bottom on the anchor's top edge.
        int x = location[0] + (anchor.getWidth() - width) / 2;
        int y = location[1] - height;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);

        AnimationSet set = new AnimationSet(true);
        // Deltas are in dp and converted to pixels, so the rise looks the same on every screen
        // density.
        set.addAnimation(new TranslateAnimation(0, 0, dp(FROM_Y_DELTA), -dp(TO_Y_DELTA)));
        set.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        set.setDuration(DURATION);
        // Keeps the faded end state until the posted dismiss runs, so the marker does not flash
        // back.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismiss outside the animation callback, which runs while the view draws.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Clears any animation left from a previous show before the new one starts.
        content.clearAnimation();
        content.startAnimation(set);
    }

    /**
     * The cast truncates, e.g. 10 dp at density 1.5 gives 15 px and 3 dp gives 4 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
