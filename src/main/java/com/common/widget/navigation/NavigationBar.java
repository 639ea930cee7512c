/*
 * Builds a fixed bar in code with four children. Left and right menu containers are pinned to the
 * edges, and the title is centred on the whole bar. A centre FrameLayout fills the gap between the
 * two containers and is added last, so it draws over the title. The centre container overrides
 * setVisibility to show the title whenever it is not visible and to hide the title while it is.
 * Each menu setter empties its container and puts in the one view given, detaching that view from
 * any old parent first.
 */
package com.common.widget.navigation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.medicationbiz.R;

/**
 * Title bar with a left menu container, a centred title, a centre container for a custom view
 * (hidden until it is shown or given a view) and a right menu container.
 * While the centre container is visible it covers the title.
 */
public class NavigationBar extends RelativeLayout {

    private LinearLayout leftMenuBar;
    private LinearLayout rightMenuBar;
    private FrameLayout rlCenterMenuBar;
    private TextView tvTitle;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 48dp in pixels, used as the minimum bar height and as the height of each container.
        int barHeight = dp(48);
        setMinimumHeight(barHeight);
        // The super constructor has already applied the XML attributes, so a background given
        // there is kept; the default colour is used only when there is none.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.base_color));
        }

        leftMenuBar = new LinearLayout(context);
        // Generated ids are needed so the centre container's RIGHT_OF and LEFT_OF rules can refer
        // to these containers.
        leftMenuBar.setId(generateViewId());
        leftMenuBar.setOrientation(LinearLayout.HORIZONTAL);
        leftMenuBar.setGravity(Gravity.CENTER_VERTICAL);
        leftMenuBar.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftMenuBar, leftParams);

        rightMenuBar = new LinearLayout(context);
        rightMenuBar.setId(generateViewId());
        rightMenuBar.setOrientation(LinearLayout.HORIZONTAL);
        rightMenuBar.setGravity(Gravity.CENTER_VERTICAL);
        rightMenuBar.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightMenuBar, rightParams);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(0xFFFFFFFF);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setGravity(Gravity.CENTER);
        // Leaves 80dp on each side for the menus. At 1080px wide and density 3 this gives 1080 -
        // 480 = 600px. The title is centred on the whole bar, not between the containers.
        tvTitle.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels - dp(160));
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);

        // The override reads tvTitle, which is created before this, so every visibility change of
        // the centre container switches the title the other way.
        rlCenterMenuBar = new FrameLayout(context) {
            @Override
            public void setVisibility(int visibility) {
                super.setVisibility(visibility);
                // Uses INVISIBLE, not GONE, so the title keeps its layout while it is covered;
                // both GONE and INVISIBLE here bring the title back.
                tvTitle.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }
        };
        // Starts hidden, which through the override leaves the title visible.
        rlCenterMenuBar.setVisibility(View.GONE);
        // The width is set to MATCH_PARENT, and the RIGHT_OF and LEFT_OF rules below narrow it to
        // the space between the two menu containers.
        LayoutParams centerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        centerParams.addRule(RIGHT_OF, leftMenuBar.getId());
        centerParams.addRule(LEFT_OF, rightMenuBar.getId());
        centerParams.addRule(CENTER_VERTICAL);
        addView(rlCenterMenuBar, centerParams);
    }

    /**
     * Sets the title text.
     */
    public void setAppWidgeTitle(String title) {
        // This does not change the centre container, so the title stays hidden while a centre view
        // is shown.
        tvTitle.setText(title);
    }

    /**
     * Replaces the content of the left menu container with the given view.
     */
    public void setLeftMenu(View view) {
        putMenu(leftMenuBar, view);
    }

    /**
     * Replaces the content of the right menu container with the given view.
     */
    public void setRightMenu(View view) {
        putMenu(rightMenuBar, view);
    }

    /**
     * Replaces the centre content with the given view, detaching it from any old parent first,
     * and shows the centre container (which hides the title).
     */
    public void setCenterView(View view) {
        detach(view);
        rlCenterMenuBar.removeAllViews();
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams old = view.getLayoutParams();
        // Only a positive explicit height is kept, such as 40px. MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) give wrap_content.
        if (old != null && old.height > 0) {
            height = old.height;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.CENTER_VERTICAL);
        rlCenterMenuBar.addView(view, params);
        // Goes through the override, which hides the title.
        rlCenterMenuBar.setVisibility(View.VISIBLE);
    }

    public View getLeftMenuBar() {
        return leftMenuBar;
    }

    public View getRightMenuBar() {
        return rightMenuBar;
    }

    /**
     * Calling setVisibility on the returned view also switches the title.
     */
    public View getRlCenterMenuBar() {
        return rlCenterMenuBar;
    }

    /**
     * Any earlier menu view is removed, so a container holds one view.
     */
    private void putMenu(LinearLayout container, View view) {
        detach(view);
        container.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        container.addView(view, params);
    }

    /**
     * Needed because addView throws when the view still has a parent.
     */
    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Converts dp to pixels and truncates the result, as in the other widgets.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
