package com.common.widget.recyclerview.expandlist.adpater;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.widget.recyclerview.refresh.adapter.AnimationType;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable tree list: one row per visible node. A click on a node with children shows or hides
 * them (and their own expanded descendants) right below it. Only {@link
 * TreeRecyclerViewType#SHOW_DEFUTAL} exists, so the type argument changes nothing.
 */
public class TreeRVAdapter<T extends TreeItem> extends RecyclerView.Adapter<ViewHolder> {

    private static final long ANIMATION_DURATION_MS = 300;

    private final List<TreeItem> visibleItems = new ArrayList<>();
    private AnimationType animationType;

    public TreeRVAdapter(Context context, List<T> data, TreeRecyclerViewType type) {
        if (data != null) {
            for (T item : data) {
                visibleItems.add(item);
                if (item.isExpand()) {
                    addVisibleDescendants(item, visibleItems);
                }
            }
        }
    }

    /**
     * Rows animate this way when they are bound; null for no animation.
     */
    public void setItemAnimation(AnimationType animationType) {
        this.animationType = animationType;
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).getLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onRowClick(holder, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        visibleItems.get(position).onBindViewHolder(holder);
        if (animationType == AnimationType.ALPHA) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f)
                    .setDuration(ANIMATION_DURATION_MS)
                    .start();
        }
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    private void onRowClick(ViewHolder holder, int position) {
        TreeItem item = visibleItems.get(position);
        List<? extends TreeItem> children = item.getChildren();
        if (children != null && !children.isEmpty()) {
            if (item.isExpand()) {
                int count = countVisibleDescendants(item);
                visibleItems.subList(position + 1, position + 1 + count).clear();
                item.setExpand(false);
                notifyItemRangeRemoved(position + 1, count);
            } else {
                item.setExpand(true);
                List<TreeItem> shown = new ArrayList<>();
                addVisibleDescendants(item, shown);
                visibleItems.addAll(position + 1, shown);
                notifyItemRangeInserted(position + 1, shown.size());
            }
            // The row shows the new state (e.g. an arrow) without being bound and animated anew.
            item.onBindViewHolder(holder);
        }
        item.onClick(holder);
    }

    /**
     * Appends the children of item, each followed by its own shown descendants.
     */
    private static void addVisibleDescendants(TreeItem item, List<TreeItem> out) {
        List<? extends TreeItem> children = item.getChildren();
        if (children == null) {
            return;
        }
        for (TreeItem child : children) {
            out.add(child);
            if (child.isExpand()) {
                addVisibleDescendants(child, out);
            }
        }
    }

    /**
     * Number of rows shown under item while it is expanded.
     */
    private static int countVisibleDescendants(TreeItem item) {
        List<? extends TreeItem> children = item.getChildren();
        if (children == null) {
            return 0;
        }
        int count = 0;
        for (TreeItem child : children) {
            count++;
            if (child.isExpand()) {
                count += countVisibleDescendants(child);
            }
        }
        return count;
    }
}
