/*
 * A frame that inflates a layout holding a horizontal scroller, a content row and a separate
 * scroll bar track with a thumb view. removeAllViews clears only the content row, so the inflated
 * structure stays in place. Two private helpers size the bar. getMaxContentScroll sums the
 * children's widths and margins minus the viewport width, and getMaxBarScroll reads that result to
 * set the thumb width and its travel, so they must run in that order and after layout.
 */
package com.dji.store.biz.purchase.views;

import com.dji.store.biz.purchase.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorScrollView extends FrameLayout {

    public HorizontalScrollView scrollView;

    public LinearLayout contentLayout;

    public FrameLayout scrollBarLayout;

    public View scrollBar;

    /**
     * Scroll ranges in pixels: how far the content can move, and how far the thumb can move inside
     * its track.
     */
    public int maxContentScroll;
    public int maxBarScroll;

    public float barRatio = 3.5f;

    public HorScrollView(Context context) {
        super(context);
        initViews();
    }

    public HorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // With a null parent the root's XML layout params are ignored; addView then gives it
        // default frame params.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.biz_purchase_hor_scroll_view, null);
        addView(rootView);
        scrollView = rootView.findViewById(R.id.scrollView);
        scrollBarLayout = rootView.findViewById(R.id.scrollBarLayout);
        scrollBar = rootView.findViewById(R.id.scrollBar);
        contentLayout = rootView.findViewById(R.id.contentLayout);
    }

    @Override
    public void removeAllViews() {
        // Only the items in contentLayout are dropped; the inflated scroller and bar stay
        // attached.
        contentLayout.removeAllViews();
    }

    private void getMaxBarScroll() {
        maxBarScroll = 0;
        int contentWidth = maxContentScroll + scrollView.getMeasuredWidth();
        // diff is the visible fraction, viewport width over total content width. For example,
        // 300px of children in a 200px viewport gives maxContentScroll 100, contentWidth 300 and
        // diff 200/300.
        float diff = (contentWidth - maxContentScroll) / (float) contentWidth;
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) scrollBar.getLayoutParams();
        int width = (int) (scrollBarLayout.getMeasuredWidth() * diff);
        // A fraction below one gives a thumb narrower than the track. When the content fits, diff
        // is one or more, and the thumb fills the track minus its margins.
        if (width < scrollBarLayout.getMeasuredWidth()) {
            params.width = width;
        } else {
            params.width = scrollBarLayout.getMeasuredWidth() - params.rightMargin-params.leftMargin;
        }
        scrollBar.setLayoutParams(params);
        // Travel is the track width left after the thumb and its margins, so it is zero when the
        // thumb fills the track.
        maxBarScroll = scrollBarLayout.getMeasuredWidth() - params.width - params.rightMargin-params.leftMargin;
    }

    private void getMaxContentScroll() {
        maxContentScroll = 0;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            // Uses getWidth, so children must already be laid out; a child not yet laid out adds
            // only its margins.
            maxContentScroll += child.getWidth() + params.leftMargin + params.rightMargin;
        }
        maxContentScroll -= scrollView.getMeasuredWidth();
    }
}
