package com.common.adapter.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Small helper for setting up RecyclerViews.
 */
public class IRecyclerViewHelper {

    public static IRecyclerViewHelper init() {
        return new IRecyclerViewHelper();
    }

    /**
     * Gives the list a linear layout; orientation is LinearLayoutManager.HORIZONTAL (0) or VERTICAL (1).
     */
    public void setRecycleLineLayout(Context context, int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }
}
