/*
 * Lays out RecyclerView items left to right, wraps to a new row when the next item would pass the
 * content width, and scrolls the result vertically. onLayoutChildren measures the adapter's items,
 * stores each item's rectangle in itemRects keyed by adapter position, and groups items into Row
 * objects through currentRow and finishRow. finishRow also centers shorter items vertically within
 * their row. layoutRows then attaches the items of rows that overlap the scrolled window and
 * recycles the views of rows outside it. scrollVerticallyBy clamps the offset, shifts the children
 * and calls layoutRows again.
 */
package com.dji.store.biz.purchase.search.ui.component;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义流式布局
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    public final FlowLayoutManager layoutManager = this;
    /**
     * rows and itemRects are rebuilt on each onLayoutChildren pass. Rectangles are stored in
     * content coordinates, before scrollOffset is subtracted.
     */
    public List<Row> rows;
    public Row currentRow;
    /**
     * Width available to items: viewport width minus left and right padding.
     */
    public int contentWidth;
    /**
     * Distance scrolled from the top. scrollVerticallyBy keeps it between zero and totalHeight
     * minus the visible height.
     */
    public int scrollOffset = 0;
    public int totalHeight = 0;
    public int paddingLeftEdge, paddingTopEdge;
    public int viewportWidth, viewportHeight;
    public SparseArray<Rect> itemRects;

    public FlowLayoutManager() {
        super();
        rows = new ArrayList<>();
        currentRow = new Row();
        itemRects = new SparseArray<>();

        setAutoMeasureEnabled(true); // 自动测量
    }

    /**
     * The visible window is the padded area shifted down by scrollOffset, so it can be compared
     * directly with row tops that are stored without scroll.
     */
    private void layoutRows(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.e()) {
            return;
        }

        // 1.计算布局区域
        Rect visibleRect = new Rect(getPaddingLeft(),
                getPaddingTop() + scrollOffset,
                getWidth() - getPaddingRight(),
                scrollOffset + (getHeight() - getPaddingBottom()));

        // 2.遍历rows
        for (int i = 0; i < rows.size(); i++) {
            Row currentRow = rows.get(i);

            // A row counts as visible when it overlaps the window at all. With zero padding,
            // scrollOffset 100 and height 500, the window spans 100 to 600, so a row at top 580
            // with height 40 is visible.
            if (currentRow.top < visibleRect.bottom &&
                    visibleRect.top < currentRow.top + currentRow.height) {
                // 如果在屏幕中，填充items
                for (int j = 0; j < currentRow.items.size(); j++) {
                    Item item = currentRow.items.get(j);
                    if (item.view == null) {
                        // With no view attached, the adapter position is found by looking up the
                        // item's Rect object in itemRects with indexOfValue, which compares by
                        // identity, and then reading its key.
                        item.view = recycler.getViewForPosition(itemRects.keyAt(itemRects.indexOfValue(item.rect)));
                    }
                    View child = item.view;
                    // Each visible item is measured, added and placed again on every call.
                    // Subtracting scrollOffset turns content positions into screen positions.
                    measureChildWithMargins(child, 0, 0);
                    addView(child);
                    // 调用摆放
                    Rect rect = currentRow.items.get(j).rect;
                    layoutDecoratedWithMargins(child, rect.left,
                            rect.top - scrollOffset,
                            rect.right,
                            rect.bottom - scrollOffset);
                }
            } else {
                // 如果不在屏幕中，可以试着回收
                for (int j = 0; j < currentRow.items.size(); j++) {
                    Item item = currentRow.items.get(j);
                    if (item.view != null) {
                        // Views in off-screen rows go back to the recycler, and the reference is
                        // cleared so a later pass fetches a view again if the row scrolls back in.
                        removeAndRecycleView(item.view, recycler);
                        item.view = null;
                    }
                }
            }
        }
    }

    /**
     * Closes currentRow, appends it to rows and starts a new Row. Before that, items whose top
     * lies above the centered top are moved down, and both their itemRects entry and their Item
     * are updated; the tallest item already sits at that top and stays put. For a 40px row at top
     * 100, a 24px item moves to 100 + (40 - 24) / 2 = 108.
     */
    private void finishRow() {
        // 校准行中item的位置，居中处理
        List<Item> items = currentRow.items;

        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            View view = item.view;
            // getPosition reads the adapter position from the attached view, which links this Item
            // to its itemRects entry.
            int position = getPosition(view);
            float visibleHeight = itemRects.get(position).top;
            float deltaY = currentRow.top + (currentRow.height - items.get(i).height) / 2f;
            if (visibleHeight < deltaY) {
                // 将item在行内垂直居中
                Rect rect = itemRects.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                // 缓存数据
                rect.set(itemRects.get(position).left,
                        (int) (currentRow.top + (currentRow.height - items.get(i).height) / 2f),
                        itemRects.get(position).right,
                        (int) (currentRow.top + (currentRow.height - items.get(i).height) / 2f + getDecoratedMeasuredHeight(view)));
                itemRects.put(position, rect);

                // 缓存数据
                item.setRect(rect);
                items.set(i, item);
            }
        }

        currentRow.items = items;
        rows.add(currentRow); // 添加当前行
        currentRow = new Row(); // 新建一行
    }

    /**
     * Height inside the vertical padding. It serves as the minimum for totalHeight and as the
     * bound for scrolling.
     */
    private int getVisibleHeight() {
        return layoutManager.getHeight() - layoutManager.getPaddingBottom() - layoutManager.getPaddingTop();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each pass starts from scratch: counters, rows, cached rectangles and attached views are
     * reset, and items are measured again from position 0.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        totalHeight = 0;
        int rowTop = getPaddingTop();

        currentRow = new Row();
        rows.clear();
        itemRects.clear();
        removeAllViews();

        // 处理item为空的情况
        if (getItemCount() == 0) {
            // 没有数据，返回空页面，并重置状态
            detachAndScrapAttachedViews(recycler);
            // With no items the scroll position is also reset, so content added later starts at
            // the top.
            scrollOffset = 0;
            return;
        }

        if (getChildCount() == 0 && state.e()) {
            return;
        }

        // 回收已有的views
        detachAndScrapAttachedViews(recycler);

        // 记录宽高和内边距
        if (getChildCount() == 0) {
            // Viewport size and padding are read only while no children are attached. The removals
            // above leave the child count at zero.
            viewportWidth = getWidth();
            viewportHeight = getHeight();

            paddingLeftEdge = getPaddingLeft();
            int paddingRightEdge = getPaddingRight();
            paddingTopEdge = getPaddingTop();

            contentWidth = viewportWidth - paddingLeftEdge - paddingRightEdge;
        }

        // 摆放Item
        int rowItemLeft = 0;
        int rowHeight = 0;

        for (int i = 0; i < getItemCount(); i++) {
            View v = recycler.getViewForPosition(i);

            // A GONE view takes no space. If it is the last item, the open row is still closed so
            // the items already in it are recorded.
            if (View.GONE == v.getVisibility()) {
                if (i == getItemCount() - 1 && !currentRow.items.isEmpty()) {
                    finishRow();
                    totalHeight += rowHeight;
                }
                continue;
            }

            // 测量 child
            measureChildWithMargins(v, 0, 0);

            int viewWidth = getDecoratedMeasuredWidth(v);
            int viewHeight = getDecoratedMeasuredHeight(v);

            // An item fits when the running row width plus its own width stays within
            // contentWidth. With contentWidth 300, items 120 and 150 wide share a row (270), but a
            // following 60-wide item starts a new row because 330 exceeds 300.
            if (rowItemLeft + viewWidth <= contentWidth) { // 在同一行
                int left = paddingLeftEdge + rowItemLeft;
                Rect rect = itemRects.get(i);
                if (rect == null) {
                    rect = new Rect();
                }

                // 缓存Item
                rect.set(left, rowTop, left + viewWidth, rowTop + viewHeight);
                itemRects.put(i, rect);

                // 缓存当前行，记录最大高度
                rowHeight = Math.max(rowHeight, viewHeight);

                // 缓存到currentRow
                Item item = new Item(viewHeight, v, rect);
                currentRow.addItem(item);
                currentRow.setTop(rowTop); // 缓存top
                currentRow.setHeight(rowHeight); // 缓存height

                rowItemLeft += viewWidth;
            } else {
                // 新起一行
                finishRow();

                // 开始下一行的布局
                rowItemLeft = 0;
                // The new row starts below the previous one by that row's tallest height, which is
                // also added to totalHeight. rowHeight then restarts at this item's height.
                rowTop += rowHeight;
                totalHeight += rowHeight;
                rowHeight = viewHeight;

                // 摆放Item
                int left = paddingLeftEdge + rowItemLeft;
                Rect rect = itemRects.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                // 缓存Item
                rect.set(left, rowTop, left + viewWidth, rowTop + viewHeight);
                itemRects.put(i, rect);

                // 缓存到currentRow
                Item item = new Item(viewHeight, v, rect);
                currentRow.addItem(item);
                currentRow.setTop(rowTop); // 缓存top
                currentRow.setHeight(viewHeight); // 缓存height

                rowItemLeft += viewWidth; // 叠加宽度
            }

            // 最后一个条目需要额外记录
            if (i == getItemCount() - 1) {
                finishRow();
                totalHeight += rowHeight;
            }
        }

        // 高度补偿
        totalHeight = Math.max(totalHeight, getVisibleHeight());
        // totalHeight has just been raised to at least the visible height, so this upper bound is
        // never negative. An old offset is pulled back if the content got shorter: with
        // totalHeight 900, visible height 600 and offset 500, the offset becomes 300.
        scrollOffset = Math.min(scrollOffset, totalHeight - getVisibleHeight());

        // 填充视图
        layoutRows(recycler, state);
    }

    /**
     * Clamps dy so scrollOffset stays between zero and totalHeight minus the visible height. It
     * then shifts the attached children by that amount and lets layoutRows add or recycle rows. At
     * offset 250 with a range of 300, a dy of 80 is cut to 50. The returned value tells
     * RecyclerView how much of the scroll was used.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 边缘检测
        if (scrollOffset + dy < 0) {
            dy = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getVisibleHeight()) {
            dy = totalHeight - getVisibleHeight() - scrollOffset;
        }

        scrollOffset = scrollOffset + dy;
        offsetChildrenVertical(-dy);
        layoutRows(recycler, state);

        return dy;
    }

    /**
     * One line of the flow. top is in content coordinates, and height is the tallest item's
     * height.
     */
    public class Row {
        public float top, height;
        public List<Item> items;

        public Row() {
            super();
            items = new ArrayList<>();
        }

        public void addItem(Item item) {
            this.items.add(item);
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }

    /**
     * Holds an item's measured height, its current view (null once recycled) and the Rect it
     * shares with itemRects.
     */
    public class Item {
        public int height;
        public View view;
        public Rect rect;

        public Item(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }
}
