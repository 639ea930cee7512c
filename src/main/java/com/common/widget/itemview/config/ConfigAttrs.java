package com.common.widget.itemview.config;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of the rows built by {@link com.common.widget.itemview.BaseItemLayout#create()}:
 * one row per label of the value list. Sizes and margins are dp, text size sp, colours are colour
 * values (not resource ids); 0 colours mean the default.
 */
public class ConfigAttrs {

    private List<String> valueList = new ArrayList<>();
    private List<Integer> resIdList = new ArrayList<>();
    private List<String> valueCenterList = new ArrayList<>();
    private int iconWidth = 20;
    private int iconHeight = 20;
    private Mode itemMode = Mode.TEXT;
    private final SparseArray<Mode> itemModes = new SparseArray<>();
    private final SparseArray<String> rightTexts = new SparseArray<>();
    private int marginLeft;
    private int marginRight = 15;
    private int centerTextSize = 14;
    private int centerTextColor;
    private int centerTextHintColor;
    private int arrowResId;

    /**
     * Labels, one row each.
     */
    public ConfigAttrs setValueList(List<String> valueList) {
        this.valueList = valueList == null ? new ArrayList<String>() : valueList;
        return this;
    }

    /**
     * Icons shown before the labels, by row.
     */
    public ConfigAttrs setResIdList(List<Integer> resIdList) {
        this.resIdList = resIdList == null ? new ArrayList<Integer>() : resIdList;
        return this;
    }

    public ConfigAttrs setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
        return this;
    }

    public ConfigAttrs setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
        return this;
    }

    /**
     * Sets the mode of every row, dropping the per-row modes set before.
     */
    public ConfigAttrs setItemMode(Mode mode) {
        itemMode = mode;
        itemModes.clear();
        return this;
    }

    /**
     * Sets the mode of one row.
     */
    public ConfigAttrs setItemMode(int position, Mode mode) {
        itemModes.put(position, mode);
        return this;
    }

    /**
     * Distance of the centre text/field from the row's left edge; 0 places it right after the label.
     */
    public ConfigAttrs setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    /**
     * Distance of the right text/arrow from the row's right edge.
     */
    public ConfigAttrs setMarginRight(int marginRight) {
        this.marginRight = marginRight;
        return this;
    }

    /**
     * Hints of the centre texts/fields, by row.
     */
    public ConfigAttrs setValueCenterList(List<String> valueCenterList) {
        this.valueCenterList = valueCenterList == null ? new ArrayList<String>() : valueCenterList;
        return this;
    }

    public ConfigAttrs setCenterTextSize(int centerTextSize) {
        this.centerTextSize = centerTextSize;
        return this;
    }

    public ConfigAttrs setCenterTextColor(int color) {
        this.centerTextColor = color;
        return this;
    }

    public ConfigAttrs setCenterTextHintColor(int color) {
        this.centerTextHintColor = color;
        return this;
    }

    /**
     * Arrow image of TEXT rows.
     */
    public ConfigAttrs setArrowResId(int arrowResId) {
        this.arrowResId = arrowResId;
        return this;
    }

    /**
     * Text shown at the right end of one row.
     */
    public ConfigAttrs setRightText(int position, String text) {
        rightTexts.put(position, text);
        return this;
    }

    public int getCount() {
        return valueList.size();
    }

    public String getValue(int position) {
        return valueList.get(position);
    }

    /**
     * The icon of the row, or 0.
     */
    public int getResId(int position) {
        Integer resId = position < resIdList.size() ? resIdList.get(position) : null;
        return resId == null ? 0 : resId;
    }

    /**
     * The centre hint of the row, or null.
     */
    public String getValueCenter(int position) {
        return position < valueCenterList.size() ? valueCenterList.get(position) : null;
    }

    public Mode getItemMode(int position) {
        return itemModes.get(position, itemMode);
    }

    /**
     * The right text of the row, or null.
     */
    public String getRightText(int position) {
        return rightTexts.get(position);
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getCenterTextSize() {
        return centerTextSize;
    }

    public int getCenterTextColor() {
        return centerTextColor;
    }

    public int getCenterTextHintColor() {
        return centerTextHintColor;
    }

    public int getArrowResId() {
        return arrowResId;
    }
}
