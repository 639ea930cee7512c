package com.common.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decorations for RecyclerView lists.
 */
public class DividerDecoration {

    private DividerDecoration() {
    }

    /**
     * Leaves an empty gap between neighbouring items: above each item of a vertical list, left of
     * each item of a horizontal one, except before the first item unless asked for.
     */
    public static class MarginDecoration extends RecyclerView.ItemDecoration {

        private final int orientation;
        private final int space;
        private final boolean includeFirst;

        /**
         * @param orientation 1 (LinearLayoutManager.VERTICAL) for a vertical list, 0 for horizontal
         * @param spacePx     gap in pixels
         */
        public MarginDecoration(int orientation, int spacePx) {
            this(orientation, spacePx, false);
        }

        /**
         * @param includeFirst also leave the gap before the first item
         */
        public MarginDecoration(int orientation, int spacePx, boolean includeFirst) {
            this.orientation = orientation;
            this.space = spacePx;
            this.includeFirst = includeFirst;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int before = position > 0 || includeFirst ? space : 0;
            if (orientation == 1) {
                outRect.set(0, before, 0, 0);
            } else {
                outRect.set(before, 0, 0, 0);
            }
        }
    }
}
