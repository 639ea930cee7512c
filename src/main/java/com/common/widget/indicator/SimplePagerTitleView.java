package com.common.widget.indicator;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text tab title that shows the selected colour while its tab is selected and the normal colour
 * otherwise.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int normalColor;
    protected int selectedColor;
    private boolean selected;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * Colour value (not a resource id) of the text while not selected.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        updateColor();
    }

    /**
     * Colour value (not a resource id) of the text while selected.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        updateColor();
    }

    @Override
    public void onSelectChanged(boolean selected) {
        this.selected = selected;
        updateColor();
    }

    @Override
    public void onSelectFraction(float fraction) {
    }

    @Override
    public int getContentWidth() {
        return (int) getPaint().measureText(getText().toString());
    }

    private void updateColor() {
        setTextColor(selected ? selectedColor : normalColor);
    }
}
