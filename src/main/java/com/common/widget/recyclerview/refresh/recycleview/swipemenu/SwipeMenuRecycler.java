package com.common.widget.recyclerview.refresh.recycleview.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;

/**
 * XRecyclerView whose rows are {@link SuperSwipeMenuLayout}s: at most one row menu stays open. A
 * touch on another row, or scrolling the list, closes the open menu.
 */
public class SwipeMenuRecycler extends XRecyclerView {

    public SwipeMenuRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            closeOpenMenus(touched);
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            closeOpenMenus(null);
        }
    }

    /**
     * Closes the menus of all rows except keep.
     */
    private void closeOpenMenus(View keep) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != keep && child instanceof SuperSwipeMenuLayout
                    && ((SuperSwipeMenuLayout) child).isMenuOpen()) {
                ((SuperSwipeMenuLayout) child).closeMenu(true);
            }
        }
    }
}
