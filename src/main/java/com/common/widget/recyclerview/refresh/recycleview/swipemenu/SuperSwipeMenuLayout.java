/*
 * Lays out a list row from its first two children, content and menu, and reveals the menu by
 * shifting the row's own scrollX to the left, kept between 0 and getMaxScroll().
 * onInterceptTouchEvent records the down point and takes the gesture from a child once a sideways
 * drag starts, or at once when the visible content of an open row is touched. onTouchEvent then
 * moves scrollX with the finger. On release, settleTo starts the OverScroller, and computeScroll
 * applies its positions frame by frame until it finishes. The down point, lastX, dragging and the
 * velocity tracker are shared by both touch methods and reset at each down and in endTouch.
 */
package com.common.widget.recyclerview.refresh.recycleview.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * List row with a hidden menu: the first child is the content and fills the row, the second is
 * the menu, laid out just right of the content. Dragging the row to the left reveals the menu;
 * on release it opens fully or closes, depending on how far or how fast it was dragged.
 */
public class SuperSwipeMenuLayout extends ViewGroup {

    /**
     * Length of every settle animation, whether it opens or closes the menu.
     */
    private static final int SETTLE_DURATION_MS = 200;

    /**
     * Sideways distance in pixels, scaled for the screen density, that a finger must pass before a
     * drag starts.
     */
    private final int touchSlop;
    /**
     * Speed in pixels per second that a release must exceed to count as a fling, compared with the
     * tracker's x velocity.
     */
    private final int minFlingVelocity;
    private final OverScroller scroller;
    /**
     * Obtained on the first event that reaches onTouchEvent and recycled in endTouch, so it is
     * null between gestures.
     */
    private VelocityTracker velocityTracker;
    private boolean swipeEnable = true;
    /**
     * True from the move that passes startDragIfNeeded until endTouch or the next down.
     */
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Finger x at the previous drag step; each move scrolls by the difference from it, not from
     * downX.
     */
    private float lastX;

    public SuperSwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperSwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        scroller = new OverScroller(context);
    }

    /**
     * With false the row cannot be dragged, and an open menu closes.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Closing without animation puts scrollX at 0 at once, so no half-open row remains
            // once dragging is turned off.
            closeMenu(false);
        }
    }

    /**
     * Whether the menu is (partly) showing.
     */
    public boolean isMenuOpen() {
        // The menu sits right of the content, so any positive scrollX means part of the menu has
        // come into view.
        return getScrollX() > 0;
    }

    /**
     * Hides the menu, sliding it away if animate is true.
     */
    public void closeMenu(boolean animate) {
        // Stops a running settle, so computeScroll cannot move the row again after this call.
        scroller.abortAnimation();
        if (animate) {
            settleTo(0);
        } else {
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first two children take part; any further children are never measured or laid
        // out.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        View menu = getChildCount() > 1 ? getChildAt(1) : null;
        int width = 0;
        int height = 0;
        if (content != null && content.getVisibility() != GONE) {
            // The content gets the row's own width spec, so a MATCH_PARENT content fills the row.
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        if (menu != null && menu.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            // The menu width is measured as UNSPECIFIED, so it gets the width it asks for whatever
            // the row's width; a WRAP_CONTENT menu that wants 160px gets 160px even in a 300px
            // row.
            int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    lp.leftMargin + lp.rightMargin, lp.width);
            int menuHeightSpec;
            // A MATCH_PARENT menu matches the content row exactly; with a row height of 80 and
            // menu margins of 4 and 4, it is measured at exactly 72.
            if (lp.height == LayoutParams.MATCH_PARENT && content != null) {
                menuHeightSpec = MeasureSpec.makeMeasureSpec(
                        Math.max(0, height - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            } else {
                menuHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                        getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
            }
            menu.measure(menuWidthSpec, menuHeightSpec);
            // The row takes the taller of the two children, each with its margins.
            height = Math.max(height, menu.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // Only the content's width counts toward the row's width; the menu is placed past the
        // right edge and stays hidden until scrolled.
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Lays the children out left to right, so the menu begins just past the content's right
        // margin.
        for (int i = 0; i < Math.min(2, getChildCount()); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = getPaddingTop() + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            left = childLeft + child.getMeasuredWidth() + lp.rightMargin;
        }
        // If a new layout leaves less room than the current scroll, for example because the menu
        // got narrower, the row is pulled back to the new maximum.
        if (getScrollX() > getMaxScroll()) {
            scrollTo(getMaxScroll(), 0);
        }
    }

    /**
     * How far the row can be dragged: the width of the menu with its margins.
     */
    private int getMaxScroll() {
        if (getChildCount() < 2 || getChildAt(1).getVisibility() == GONE) {
            // Without a visible menu the maximum is 0, and startDragIfNeeded then never starts a
            // drag.
            return 0;
        }
        View menu = getChildAt(1);
        MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
        // Example: in a 360px row without padding, content 360 wide and menu 160 wide put the
        // menu's right edge at 520, so the row can scroll 160.
        return Math.max(0, menu.getRight() + lp.rightMargin + getPaddingRight() - getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                // Stopping a running settle lets the finger catch the row where it currently is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // A touch on the content of an open row closes it instead of reaching the content.
                return isMenuOpen() && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                // A child may have taken the down; once a sideways drag starts, returning true
                // takes the rest of the gesture from it.
                if (startDragIfNeeded(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        // A gesture counts as handled if a drag is running or the menu shows; the cases below may
        // still change this.
        boolean handled = dragging || isMenuOpen();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                if (!isMenuOpen()) {
                    // Lets the row itself be pressed and clicked.
                    super.onTouchEvent(ev);
                }
                // Always claims the down, so this view receives the moves and the release that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // This path starts a drag when the down came here directly, without going through
                // a drag start in onInterceptTouchEvent.
                if (!dragging && startDragIfNeeded(ev)) {
                    // The press that began as a click is cancelled.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Moving the finger left raises scrollX; with scrollX 40, lastX 200 and x 180
                    // the target is 60, then clamped between 0 and getMaxScroll().
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMaxScroll(), target)), 0);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // 1000 gives the velocity in pixels per second; a negative x velocity means a
                    // leftward swipe, which opens the menu.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = velocityTracker.getXVelocity();
                    if (velocityX < -minFlingVelocity) {
                        settleTo(getMaxScroll());
                    } else if (velocityX > minFlingVelocity) {
                        settleTo(0);
                    } else {
                        // A slow release opens the menu when more than half of it shows; with a
                        // maximum of 160, scrollX 90 opens it and scrollX 70 closes it.
                        settleTo(getScrollX() > getMaxScroll() / 2 ? getMaxScroll() : 0);
                    }
                } else if (isMenuOpen()) {
                    // A tap on the content of an open row only closes it.
                    settleTo(0);
                    handled = true;
                } else {
                    // With no drag and a closed menu the release goes to the normal click
                    // handling.
                    handled = super.onTouchEvent(ev);
                }
                endTouch();
                return handled;
            case MotionEvent.ACTION_CANCEL:
                if (dragging || isMenuOpen()) {
                    // A cancelled gesture settles to whichever end is nearer, the same rule as a
                    // slow release.
                    settleTo(getScrollX() > getMaxScroll() / 2 ? getMaxScroll() : 0);
                }
                // Passing the cancel on clears the pressed state started at the down.
                super.onTouchEvent(ev);
                endTouch();
                return true;
            default:
                break;
        }
        // Other actions, and moves that are not a drag, fall back to the default handling unless a
        // drag or an open menu has already claimed them.
        return handled || super.onTouchEvent(ev);
    }

    /**
     * Starts a drag once the finger has moved sideways past the touch slop and more sideways than
     * up or down.
     */
    private boolean startDragIfNeeded(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        if (!swipeEnable || getMaxScroll() == 0) {
            return false;
        }
        // Distances are measured from the down point, so small movements add up until one of them
        // passes the slop.
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Example: with a slop of 16, a move of dx -20 and dy 5 starts a drag, while dx -20 and dy
        // 30 leaves the gesture to the parent for vertical scrolling.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            // Resetting lastX here keeps the first drag step from jumping by the slop distance.
            lastX = ev.getX();
            if (getParent() != null) {
                // Stops the parent list from taking the rest of the gesture for its own scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void settleTo(int x) {
        // Animates from the current scrollX to x; posting an invalidate makes the next draw call
        // computeScroll.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_DURATION_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame asks the scroller for its position and posts another frame until the scroller
        // reports that it is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A row that is recycled or removed comes back closed.
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Every child gets MarginLayoutParams, because onMeasure, onLayout and getMaxScroll cast
        // children's params to that type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
