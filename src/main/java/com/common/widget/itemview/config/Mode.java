package com.common.widget.itemview.config;

/**
 * Kind of a {@link com.common.widget.itemview.BaseItemLayout} row.
 */
public enum Mode {
    /** Label, right text and arrow ({@link com.common.widget.itemview.item.TextItem}). */
    TEXT,
    /** Label, centre text and right text, no arrow ({@link com.common.widget.itemview.item.TextNoArrowItem}). */
    TEXT_NOARROW,
    /** Label and an editable centre field ({@link com.common.widget.itemview.item.CenterEditItem}). */
    CENTER_EDIT
}
