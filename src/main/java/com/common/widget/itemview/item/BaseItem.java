/*
 * Base row laid out in a RelativeLayout. The constructor sets a pressed/normal background and adds
 * an icon, hidden when the row has none, and a single-line label at the left. Subclasses then call
 * addRightView for the right-hand views, which are gathered in one horizontal box at the right
 * edge, and addCenterView for the middle view, which stretches from the label or a fixed left
 * margin to that box. Helper methods style the centre and right texts from the shared ConfigAttrs,
 * and dp turns the configured dp values into pixels.
 */
package com.common.widget.itemview.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.widget.itemview.config.ConfigAttrs;

/**
 * Common part of the {@link com.common.widget.itemview.BaseItemLayout} rows: an optional icon and
 * the label on the left; subclasses add a centre view and a right part.
 */
public abstract class BaseItem extends RelativeLayout {

    /**
     * The shared configuration and this row's index into it; every lookup goes through position.
     */
    protected final ConfigAttrs attrs;
    protected final int position;

    private final TextView labelView;
    /**
     * Created by the first addRightView call. It stays null when a row has no right part, and
     * addCenterView checks for that.
     */
    private LinearLayout rightBox;

    protected BaseItem(Context context, ConfigAttrs attrs, int position) {
        super(context);
        this.attrs = attrs;
        this.position = position;
        setMinimumHeight(dp(50));
        // Only left padding is set; spacing on the right comes from marginRight on the right box
        // or the centre view.
        setPadding(dp(15), 0, 0, 0);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state that matches. The empty state set matches every
        // state, so it has to be added after the pressed state.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFEEEEEE));
        background.addState(new int[]{}, new ColorDrawable(0xFFFFFFFF));
        setBackground(background);
        setClickable(true);

        ImageView iconView = new ImageView(context);
        // The label needs this id for its RIGHT_OF rule.
        iconView.setId(generateViewId());
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int resId = attrs.getResId(position);
        if (resId != 0) {
            iconView.setImageResource(resId);
        } else {
            // With the icon GONE, the label's RIGHT_OF rule leaves no room for the icon's size or
            // margin.
            iconView.setVisibility(View.GONE);
        }
        LayoutParams iconParams = new LayoutParams(dp(attrs.getIconWidth()), dp(attrs.getIconHeight()));
        iconParams.addRule(ALIGN_PARENT_LEFT);
        iconParams.addRule(CENTER_VERTICAL);
        iconParams.rightMargin = dp(10);
        addView(iconView, iconParams);

        labelView = new TextView(context);
        labelView.setId(generateViewId());
        labelView.setText(attrs.getValue(position));
        labelView.setTextColor(0xFF333333);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        labelView.setSingleLine(true);
        LayoutParams labelParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RIGHT_OF, iconView.getId());
        labelParams.addRule(CENTER_VERTICAL);
        addView(labelView, labelParams);
    }

    /**
     * Adds a view to the right part, which sits marginRight dp from the right edge.
     */
    protected void addRightView(View view) {
        if (rightBox == null) {
            rightBox = new LinearLayout(getContext());
            rightBox.setId(generateViewId());
            rightBox.setOrientation(LinearLayout.HORIZONTAL);
            rightBox.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(CENTER_VERTICAL);
            // marginRight applies to the box as a whole, so the last right view ends marginRight
            // dp from the row's edge.
            params.rightMargin = dp(attrs.getMarginRight());
            addView(rightBox, params);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each view after the first gets a 6 dp gap; for example, the arrow sits 6 dp to the right
        // of the right text.
        if (rightBox.getChildCount() > 0) {
            params.leftMargin = dp(6);
        }
        rightBox.addView(view, params);
    }

    /**
     * Adds the centre view: it starts marginLeft dp from the left edge (or after the label when
     * marginLeft is 0) and ends before the right part. Call after the right part is added.
     */
    protected void addCenterView(View view) {
        // A MATCH_PARENT width between left and right anchors makes the view fill the space
        // between them.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        if (attrs.getMarginLeft() > 0) {
            params.addRule(ALIGN_PARENT_LEFT);
            // marginLeft counts from the row's outer edge, but ALIGN_PARENT_LEFT aligns inside the
            // 15 dp padding, so the padding is subtracted. At density 2, marginLeft 100 gives 200
            // - 30 = 170 px; any value below 15 dp becomes 0.
            params.leftMargin = Math.max(0, dp(attrs.getMarginLeft()) - getPaddingLeft());
        } else {
            params.addRule(RIGHT_OF, labelView.getId());
            params.leftMargin = dp(15);
        }
        // rightBox must already exist at this point, which is why rows add their right part first.
        // Otherwise the centre view runs to marginRight from the edge, where a box added later
        // would lie over it.
        if (rightBox != null) {
            params.addRule(LEFT_OF, rightBox.getId());
            params.rightMargin = dp(10);
        } else {
            params.addRule(ALIGN_PARENT_RIGHT);
            params.rightMargin = dp(attrs.getMarginRight());
        }
        addView(view, params);
    }

    /**
     * Creates a grey right-hand text holding the configured right text of this row.
     */
    protected TextView createRightTextView() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        String rightText = attrs.getRightText(position);
        // Left empty when no right text is configured; the row's getter lets callers set it later.
        if (rightText != null) {
            textView.setText(rightText);
        }
        return textView;
    }

    /**
     * Applies the configured centre size, colours and hint to a centre text or field.
     */
    protected void styleCenterView(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, attrs.getCenterTextSize());
        // ConfigAttrs uses 0 to mean "not set", so a colour value of 0 cannot be chosen and falls
        // back to dark grey; the hint colour works the same way.
        textView.setTextColor(attrs.getCenterTextColor() != 0 ? attrs.getCenterTextColor() : 0xFF333333);
        textView.setHintTextColor(attrs.getCenterTextHintColor() != 0 ? attrs.getCenterTextHintColor() : 0xFF999999);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine(true);
        String hint = attrs.getValueCenter(position);
        if (hint != null) {
            textView.setHint(hint);
        }
    }

    /**
     * The int cast drops the fraction: 15 dp at density 1.5 gives 22.5, which becomes 22 px.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
