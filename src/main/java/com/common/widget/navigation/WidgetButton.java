package com.common.widget.navigation;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * Small clickable view for the navigation bar: either an icon (set by the caller with
 * setBackgroundResource, the view then takes the icon's size) or a short white text.
 * Each instance gets its own generated id, so callers can tell buttons apart by getId().
 */
public class WidgetButton extends AppCompatTextView {

    public WidgetButton(Context context) {
        super(context);
        init();
    }

    /**
     * Creates a text button showing the given string resource.
     */
    public WidgetButton(Context context, int stringRes) {
        super(context);
        init();
        setText(stringRes);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }

    private void init() {
        setId(generateViewId());
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setClickable(true);
    }
}
