package com.common.widget.recyclerview.refresh.adapter;

/**
 * How list rows appear when they are bound.
 */
public enum AnimationType {
    /**
     * Rows fade in.
     */
    ALPHA
}
