/*
 * Lays children out from left to right and starts a new line when the next child plus its
 * horizontal margins would exceed the width inside the padding. onMeasure sums line widths and
 * heights to size the layout unless a dimension is EXACTLY. onLayout rebuilds the lines into
 * lineViews and lineHeights from measured sizes, then places each child offset by its left and top
 * margins. Both passes cast children's params to MarginLayoutParams, which the generate and check
 * overrides provide. Children set to GONE are skipped.
 */
package com.dji.store.basic.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt on every onLayout; index i in both lists describes the same line.
     */
    public List<List<View>> lineViews = new ArrayList<>();
    public List<Integer> lineHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflated children get MarginLayoutParams from here; children added in code get them from the
     * overrides below.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other types makes addView convert them through
        // generateLayoutParams(LayoutParams), so the MarginLayoutParams casts in measure and
        // layout hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        lineViews.clear();
        lineHeights.clear();
        // Uses the actual laid-out width, while onMeasure wraps against the spec size.
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineGroupViews = new ArrayList<>();
        final int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lps = (MarginLayoutParams) view.getLayoutParams();
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();
            // GONE children are skipped before this test. If the
            // first child is wider than the line, an empty line of height 0 is closed before it.
            if (lineWidth + viewWidth + lps.leftMargin + lps.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                lineHeights.add(lineHeight);
                lineViews.add(lineGroupViews);
                lineWidth = 0;
                // A new line starts at this child's full height including margins; the max below
                // then keeps the tallest child of the line.
                lineHeight = viewHeight + lps.topMargin + lps.bottomMargin;
                lineGroupViews = new ArrayList<>();
            }

            lineWidth = lineWidth + viewWidth + lps.leftMargin + lps.rightMargin;
            lineHeight = Math.max(lineHeight, viewHeight + lps.topMargin + lps.bottomMargin);
            lineGroupViews.add(view);
        }

        // The open line is closed unconditionally, so even with no visible children there is one
        // empty line of height 0.
        lineHeights.add(lineHeight);
        lineViews.add(lineGroupViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineCount = lineViews.size();
        for (int i = 0; i < lineCount; i++) {
            lineGroupViews = lineViews.get(i);
            lineHeight = lineHeights.get(i);

            for (int j = 0; j < lineGroupViews.size(); j++) {
                View child = lineGroupViews.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lps = (MarginLayoutParams) child.getLayoutParams();
                // With left padding 10, margins of 4 and width 50, the child spans 14 to 64 and
                // the next child starts at 68.
                int cLeft = left + lps.leftMargin;
                int cTop = top + lps.topMargin;
                int cRight = cLeft + child.getMeasuredWidth();
                int cBottom = cTop + child.getMeasuredHeight();
                child.layout(cLeft, cTop, cRight, cBottom);
                left += child.getMeasuredWidth() + lps.leftMargin + lps.rightMargin;
            }
            left = getPaddingLeft();
            // The next line starts below this line's tallest child, margins included.
            top = top + lineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        final int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild subtracts this layout's padding but not the child's margins, which are
            // added to the sizes below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams lp = child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin;
            int childHeight = child.getMeasuredHeight() + ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin;
            // Widths 60, 60, 60 with 150 px available give a first line of 120 and wrap the third.
            // Unlike onLayout, an oversized first child adds no empty line, because height grows
            // by a lineHeight of 0.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The open line is closed after the loop; with no children the size is only the padding.
        width = Math.max(lineWidth, width);
        height += lineHeight;

        // EXACTLY uses the given size. AT_MOST and UNSPECIFIED both use the content size plus
        // padding, which is not clamped to an AT_MOST limit.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());

    }
}
