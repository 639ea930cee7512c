package com.common.widget.itemview.item;

import android.content.Context;

import com.common.widget.editview.DeleteEditText;
import com.common.widget.itemview.config.ConfigAttrs;

/**
 * Row of {@link com.common.widget.itemview.config.Mode#CENTER_EDIT}: label and an editable centre
 * field whose hint is the configured centre value.
 */
public class CenterEditItem extends BaseItem {

    private final DeleteEditText centerEditView;

    public CenterEditItem(Context context, ConfigAttrs attrs, int position) {
        super(context, attrs, position);
        centerEditView = new DeleteEditText(context);
        centerEditView.setBackground(null);
        centerEditView.setPadding(0, dp(8), 0, dp(8));
        styleCenterView(centerEditView);
        addCenterView(centerEditView);
    }

    public DeleteEditText getCenterEditView() {
        return centerEditView;
    }
}
