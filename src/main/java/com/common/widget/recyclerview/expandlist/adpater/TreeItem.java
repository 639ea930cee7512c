package com.common.widget.recyclerview.expandlist.adpater;

import com.common.widget.recyclerview.refresh.adapter.ViewHolder;

import java.util.List;

/**
 * A node of the tree shown by {@link TreeRVAdapter}; each visible node is one row.
 */
public interface TreeItem {

    /**
     * Layout resource of this node's row (also its view type).
     */
    int getLayoutId();

    /**
     * Fills this node's row. Runs again after the node is expanded or collapsed.
     */
    void onBindViewHolder(ViewHolder holder);

    /**
     * The nodes shown under this one while it is expanded; null or empty for a leaf.
     */
    List<? extends TreeItem> getChildren();

    /**
     * Whether the children are shown.
     */
    boolean isExpand();

    void setExpand(boolean expand);

    /**
     * Called when the row is clicked, after the adapter has expanded or collapsed a node that has
     * children.
     */
    void onClick(ViewHolder holder);
}
