/*
 * Lays items side by side and scrolls them one page at a time. onMeasure gives every item the same
 * width (childWidth, or the strip's width less two margins) and makes the strip as tall as its
 * tallest item. onLayout places item i at margin + i × pageStep, so that scrolling to i × pageStep
 * leaves item i a margin away from the left edge. Touch goes from onInterceptTouchEvent, which
 * takes over horizontal drags, to onTouchEvent, which follows the finger and then snaps to a page
 * through scrollToPage. The Scroller animates that snap in computeScroll.
 */
package com.dji.store.basic.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A horizontal strip of item views, one page per item: each item is as wide as the strip less a
 * margin on each side, a swipe moves to the next or previous item, and the strip is as tall as its
 * tallest item.
 */
public class HorListView extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * In pixels; the constructor converts 12dp, and setMargin replaces the value.
     */
    private int margin;
    /**
     * The page shown or being snapped to. It is clamped to the existing items wherever it is set.
     */
    private int currentIndex;
    private float downX;
    /**
     * The x position of the last processed event; each move scrolls by the distance from it.
     */
    private float lastX;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private int childWidth;
    private OnScrollListener onScrollListener;

    /** Told the item now in view after a swipe or scrollToPage. */
    public interface OnScrollListener {
        void onPageChanged(int page);
    }

    private unnamed.OnItemClickListener itemClickListener;

    public HorListView(Context context) {
        this(context, null);
    }

    public HorListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Example: at a density of 3, 12dp becomes 36px.
        margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
    }

    public void addItemView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bindItemClick(view);
    }

    /** Taps on the items are told to the listener, with the item's index. */
    public void setOnItemClickListener(unnamed.OnItemClickListener listener) {
        itemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            bindItemClick(getChildAt(i));
        }
    }

    private void bindItemClick(final View item) {
        if (itemClickListener != null) {
            // The index is looked up at click time, so it stays right after items are added or
            // removed.
            item.setOnClickListener(v -> itemClickListener.onItemClick(v, indexOfChild(v)));
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /** The margin (dp) on each side of an item and between items. */
    public void setMargin(int marginDp) {
        margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, getResources().getDisplayMetrics()));
        requestLayout();
    }

    /** Scrolls to the item at page (clamped), animated. */
    public void scrollToPage(int page) {
        currentIndex = clamp(page);
        // Animates from the current scroll to the page's offset over 250 ms. Example: with a 360px
        // strip and 36px margins, the item width is 288 and the step 324, so page 2 scrolls to
        // 648.
        scroller.startScroll(getScrollX(), 0, currentIndex * pageStep() - getScrollX(), 0, 250);
        invalidate();
        // Called on every scrollToPage, including a snap back to the same page after a short drag.
        pageChanged();
    }

    private void pageChanged() {
        if (onScrollListener != null) {
            // The listener gets the page at the start of the scroll, before the animation ends.
            onScrollListener.onPageChanged(currentIndex);
        }
    }

    /** Items this wide (px) instead of the strip's width less the margins; 0 for the default. */
    public void setChildWidth(int width) {
        childWidth = width;
        requestLayout();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Shows the item at index (clamped to the items there are) without animation.
     */
    public void setCurrentIndex(int index) {
        currentIndex = clamp(index);
        if (!scroller.isFinished()) {
            // A running snap would keep moving the strip in computeScroll and override the
            // scrollTo below. Unlike scrollToPage, this method does not notify the listener.
            scroller.abortAnimation();
        }
        scrollTo(currentIndex * pageStep(), 0);
    }

    private int clamp(int index) {
        // With no items this gives 0, since min(index, -1) is -1 and max(0, -1) is 0.
        return Math.max(0, Math.min(index, getChildCount() - 1));
    }

    private int itemWidth() {
        // getMeasuredWidth is 0 before the first measure, which makes the width 0 and pageStep
        // equal to just the margin.
        return childWidth > 0 ? childWidth : Math.max(0, getMeasuredWidth() - 2 * margin);
    }

    private int pageStep() {
        return itemWidth() + margin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Every item gets the same exact width, whatever its own layout params say.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth > 0 ? childWidth : Math.max(0, width - 2 * margin), MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The height is wrapped within the strip's own height spec, and the tallest visible
            // item sets the strip's height.
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, LayoutParams.WRAP_CONTENT));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = margin;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + margin;
        }
        currentIndex = clamp(currentIndex);
        // Re-snaps to the current page after every layout, so a change of size or margin keeps the
        // same item in view.
        scrollTo(Math.max(0, currentIndex) * pageStep(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag is taken over only once it moves more than touchSlop sideways and there
                // is something to swipe to. Until then the children still get taps.
                if (Math.abs(ev.getX() - downX) > touchSlop && getChildCount() > 1) {
                    dragging = true;
                    // Restarting from here keeps the first scroll step from jumping by the slop
                    // distance.
                    lastX = ev.getX();
                    // This stops an enclosing scroll container from taking the gesture back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Consuming DOWN makes the rest of the gesture come here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                int max = Math.max(0, (getChildCount() - 1) * pageStep());
                // Moving the finger left scrolls forward. Example: with lastX 200, a move to 180
                // and scrollX 324, the new x is 344, clamped to between 0 and the last page's
                // offset.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, max)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Picks the nearest page by rounding, with a guard against dividing by zero before
                // measuring. Example: scrollX 400 and step 324 give round(1.23), which is 1.
                int target = pageStep() == 0 ? 0 : Math.round((float) getScrollX() / pageStep());
                // A fling faster than 1000 px/s moves one page past the current one when rounding
                // did not already. Example: at page 1, target 1 and velocity -1500, the target
                // becomes 2. scrollToPage clamps a result of -1 or of the item count.
                if (velocity < -1000 && target <= currentIndex) {
                    target = currentIndex + 1;
                } else if (velocity > 1000 && target >= currentIndex) {
                    target = currentIndex - 1;
                }
                dragging = false;
                scrollToPage(target);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Applies the animated x and asks for another frame until the Scroller finishes.
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
