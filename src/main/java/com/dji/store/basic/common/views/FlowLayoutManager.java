/*
 * A RecyclerView layout manager that places items left to right, wraps them into rows, centres
 * shorter items vertically within their row, and scrolls the content vertically. onLayoutChildren
 * binds and measures every adapter position, records each item's frame in itemRects and groups
 * items into Row objects through finishRow. layoutVisibleRows then adds the items of rows that
 * overlap the visible window and recycles the rest. scrollVerticallyBy clamps scrollOffset between
 * 0 and totalHeight minus the usable height and lays out again. Frames are kept in content
 * coordinates and shifted by scrollOffset only when placed.
 */
package com.dji.store.basic.common.views;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    public final FlowLayoutManager self = this;
    /**
     * Pixels scrolled from the top of the content; 0 shows the first row.
     */
    public int scrollOffset = 0;
    public int paddingTop;
    public int paddingLeft;
    public int paddingRight;
    public int usableWidth;
    /**
     * Sum of row heights, raised to at least the usable height so the scroll range is never
     * negative.
     */
    public int totalHeight = 0;
    public int viewHeight;
    public int viewWidth;
    public FlowLayoutManager.Row currentRow = new FlowLayoutManager.Row();
    public List<FlowLayoutManager.Row> rows = new ArrayList<>();
    /**
     * Frames keyed by adapter position, in content coordinates that include the top padding but
     * not the scroll offset.
     */
    public SparseArray<Rect> itemRects = new SparseArray<>();

    public FlowLayoutManager() {
        setAutoMeasureEnabled(true);
    }

    /**
     * measuredHeight is used to centre the item in its row; view becomes null when the item is
     * recycled and is bound again when its row returns into view.
     */
    public class ChildItem {
        public int measuredHeight;
        public View view;
        public Rect rect;

        public ChildItem(int measuredHeight, View view, Rect rect) {
            this.measuredHeight = measuredHeight;
            this.view = view;
            this.rect = rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }

    /**
     * top is in content coordinates and height is the tallest item in the row.
     */
    public class Row {
        public List<FlowLayoutManager.ChildItem> items = new ArrayList<>();
        public float top;
        public float height;

        public void addItem(FlowLayoutManager.ChildItem child) {
            items.add(child);
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Rows begin below the top padding.
        int offsetY = getPaddingTop();
        int lineHeight = 0;
        totalHeight = 0;
        currentRow = new FlowLayoutManager.Row();
        rows.clear();
        itemRects.clear();
        removeAllViews();
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        // removeAllViews above leaves no children, so every pre-layout pass returns here.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }

        detachAndScrapAttachedViews(recycler);

        // The child count is 0 at this point, so sizes and padding are refreshed on each pass.
        if (getChildCount() == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            usableWidth = viewWidth - paddingLeft - paddingRight;
        }

        int lineWidth = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // Every position is bound and measured on each layout, not only the visible ones.
            View view = recycler.getViewForPosition(i);
            if (View.GONE == view.getVisibility()) {
                // The last-item check further down is skipped for a GONE item, so a trailing GONE
                // item closes the open row here instead.
                if (i == getItemCount() - 1 && !currentRow.items.isEmpty()) {
                    finishRow();
                    totalHeight += lineHeight;
                }
                continue;
            }
            measureChildWithMargins(view, 0, 0);
            int vWidth = getDecoratedMeasuredWidth(view);
            int vHeight = getDecoratedMeasuredHeight(view);
            // With usableWidth 300 and widths 120, 120, 100, the first two fit (240) and the third
            // would make 340, so it wraps. With heights 40, 60, 50, the second row starts 60 px
            // lower.
            if (lineWidth + vWidth <= usableWidth) {
                // 还能放的下
                int offsetX = paddingLeft + lineWidth;
                Rect rect = itemRects.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(offsetX, offsetY, offsetX + vWidth, offsetY + vHeight);
                itemRects.put(i, rect);
                lineWidth = lineWidth + vWidth;
                lineHeight = Math.max(lineHeight, vHeight);
                // The bound view is kept in the item for finishRow's getPosition and for
                // layoutVisibleRows.
                currentRow.addItem(new FlowLayoutManager.ChildItem(vHeight, view, rect));
                currentRow.setTop(offsetY);
                currentRow.setHeight(lineHeight);
            } else {
                // 放不下，换行
                // 更新总高度
                finishRow();
                // The previous row was just closed. An item wider than usableWidth arriving at
                // lineWidth 0 lands here too, which closes an empty row of height 0 first.
                lineWidth = vWidth;
                offsetY = offsetY + lineHeight;
                totalHeight = totalHeight + lineHeight;
                lineHeight = vHeight;
                int offsetX = paddingLeft;
                Rect rect = itemRects.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(offsetX, offsetY, offsetX + vWidth, offsetY + vHeight);
                itemRects.put(i, rect);
                currentRow.addItem(new FlowLayoutManager.ChildItem(vHeight, view, rect));
                currentRow.setTop(offsetY);
                currentRow.setHeight(lineHeight);
            }
            if (i == getItemCount() - 1) {
                // The last item closes its row and adds that row's height to the total.
                finishRow();
                totalHeight += lineHeight;
            }
        }
        // For content shorter than the view, totalHeight becomes the usable height and the scroll
        // range is 0.
        totalHeight = Math.max(totalHeight, getUsableHeight());
        // Pulls an earlier offset back into range when the content has become shorter.
        scrollOffset = Math.min(scrollOffset, totalHeight - getUsableHeight());
        layoutVisibleRows(recycler, state);
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 每次控制滑动的范围
        if (scrollOffset + dy < 0) {
            // With totalHeight 1000, usable height 400 and an offset of 550, a dy of 100 is
            // clamped to 50 and the offset becomes 600. Returning the clamped dy tells
            // RecyclerView how much was consumed.
            dy = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getUsableHeight()) {
            dy = totalHeight - getUsableHeight() - scrollOffset;
        }
        scrollOffset += dy;
        // layoutVisibleRows then places visible items again at their stored frames minus the new
        // offset.
        offsetChildrenVertical(-dy);
        layoutVisibleRows(recycler, state);
        return dy;
    }

    public final void layoutVisibleRows(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        // Visible window in content coordinates: with no padding, height 400 and offset 600, rows
        // overlapping 600 to 1000 are shown.
        Rect displayFrame = new Rect(getPaddingLeft(), getPaddingTop() + scrollOffset,
                getWidth() - getPaddingRight(), scrollOffset + (getHeight() - getPaddingBottom()));
        for (int i = 0; i < rows.size(); i++) {
            FlowLayoutManager.Row row = rows.get(i);
            float rowTop = row.top;
            float rowBottom = rowTop + row.height;
            if (rowTop < displayFrame.bottom && displayFrame.top < rowBottom) {
                List<FlowLayoutManager.ChildItem> items = row.items;
                for (int j = 0; j < items.size(); j++) {
                    FlowLayoutManager.ChildItem item = items.get(j);
                    if (item.view == null) {
                        // Finds the item's position by searching itemRects for this same Rect
                        // object. SparseArray.indexOfValue is a linear search that compares by
                        // identity.
                        item.view = recycler.getViewForPosition(itemRects.keyAt(itemRects.indexOfValue(item.rect)));
                    }
                    View view = item.view;
                    measureChildWithMargins(view, 0, 0);
                    addView(view);
                    Rect frame = items.get(j).rect;
                    layoutDecoratedWithMargins(view, frame.left, frame.top - scrollOffset, frame.right, frame.bottom - scrollOffset);
                }

            } else {
                List<FlowLayoutManager.ChildItem> items = row.items;
                for (int j = 0; j < items.size(); j++) {
                    FlowLayoutManager.ChildItem item = items.get(j);
                    if (item.view != null) {
                        // Rows out of view hand their views back to the recycler and drop the
                        // reference so they are bound again later.
                        removeAndRecycleView(item.view, recycler);
                        item.view = null;
                    }
                }
            }
        }
    }

    /**
     * self is this manager, so these are its own height and padding.
     */
    public final int getUsableHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    public final void finishRow() {
        List<FlowLayoutManager.ChildItem> items = currentRow.items;
        for (int i = 0; i < items.size(); i++) {
            FlowLayoutManager.ChildItem item = items.get(i);
            View view = item.view;
            // The position comes from the bound view, so this must run before any view is
            // recycled.
            int realPos = getPosition(view);
            float originTop = itemRects.get(realPos).top;
            // With a row top of 100, height 60 and an item height of 40, the centred top is 110
            // and the frame becomes 110 to 150. The tallest item has no gap and keeps its frame.
            if (originTop < currentRow.top + (currentRow.height - items.get(i).measuredHeight) / 2) {
                //rect的位置需要重新调整
                Rect rect = itemRects.get(realPos);
                if (rect == null)
                    rect = new Rect();
                //注意补偿的是距离顶部的距离
                rect.set(itemRects.get(realPos).left, (int) (currentRow.top + (currentRow.height - items.get(i).measuredHeight) / 2),
                        itemRects.get(realPos).right, (int) (currentRow.top + (currentRow.height - items.get(i).measuredHeight) / 2 + getDecoratedMeasuredHeight(view)));
                itemRects.put(realPos, rect);
                item.setRect(rect);
                items.set(i, item);
            }
        }
        currentRow.items = items;
        rows.add(currentRow);
        // A fresh row collects the items that follow.
        currentRow = new FlowLayoutManager.Row();
    }
}
