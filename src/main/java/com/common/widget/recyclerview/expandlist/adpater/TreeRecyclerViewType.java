package com.common.widget.recyclerview.expandlist.adpater;

/**
 * How a {@link TreeRVAdapter} shows its tree at first.
 */
public enum TreeRecyclerViewType {
    /**
     * The top-level nodes, and under each the children of the nodes whose isExpand() is true.
     */
    SHOW_DEFUTAL
}
