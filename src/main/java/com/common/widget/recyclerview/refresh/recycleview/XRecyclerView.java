package com.common.widget.recyclerview.refresh.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that asks its {@link LoadingListener} for more rows when it is scrolled to its last
 * row, and for a refresh when it is pulled down while at its top.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * How far (in dp) a pull down at the top must go before it asks for a refresh.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private LoadingListener loadingListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    /**
     * Raw y at which the current touch was at the top of the list; NaN when it is not.
     */
    private float pullStartY = Float.NaN;
    private final float pullDistance;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Ends the refresh; another one may start.
     */
    public void refreshComplete() {
        refreshing = false;
    }

    /**
     * Ends the load of more rows; another one may start.
     */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    /**
     * With true, no more rows are asked for until it is set back to false.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dx > 0 || dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = isAtTop() ? ev.getRawY() : Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isAtTop()) {
                    pullStartY = Float.NaN;
                } else if (Float.isNaN(pullStartY)) {
                    pullStartY = ev.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!Float.isNaN(pullStartY) && isAtTop() && ev.getRawY() - pullStartY >= pullDistance) {
                    startRefresh();
                }
                pullStartY = Float.NaN;
                break;
            case MotionEvent.ACTION_CANCEL:
                pullStartY = Float.NaN;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    private void startRefresh() {
        if (!refreshEnabled || refreshing || loadingListener == null) {
            return;
        }
        refreshing = true;
        loadingListener.onRefresh();
    }

    /**
     * Asks for more rows if the last row is on screen and nothing forbids it.
     */
    private void checkLoadMore() {
        if (!loadMoreEnabled || loadingMore || refreshing || noMore || loadingListener == null) {
            return;
        }
        Adapter<?> adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int lastVisible = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            lastVisible = Math.max(lastVisible, getChildAdapterPosition(getChildAt(i)));
        }
        if (lastVisible >= adapter.getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    /**
     * Receives the list's requests for data.
     */
    public interface LoadingListener {
        /**
         * The list was pulled down at its top; reload from the start, then call refreshComplete().
         */
        void onRefresh();

        /**
         * The last row came into view; load the next page, then call loadMoreComplete().
         */
        void onLoadMore();
    }
}
