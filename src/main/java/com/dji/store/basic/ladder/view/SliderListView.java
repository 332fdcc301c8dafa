/*
 * Lets a list row that is a SliderView be dragged sideways while delete mode is on. onTouchEvent
 * remembers the down point and row. It hands a mostly horizontal drag to that row's SliderView and
 * consumes it so the list does not scroll. On release it asks the row to settle open or closed.
 * activeSlider is the last row dragged, and it is closed when another row is touched or the mode
 * changes.
 */
package com.dji.store.basic.ladder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 开启删除模式时，把横向滑动交给列表项中的 SliderView 处理，
 * 用来滑出"删除"按钮；其余触摸事件仍由列表自己处理。
 */
public class SliderListView extends ListView {

    /**
     * Down point in list coordinates. MOVE and UP measure the gesture from it, not from the
     * previous event.
     */
    public float downX = 0;
    public float downY = 0;
    public SliderView activeSlider;
    /**
     * Adapter position of the row under the last down. It is -1 when pointToPosition finds no row,
     * which blocks swiping.
     */
    public int touchedPosition = -1;

    public boolean swiping = false;
    public boolean showDelete;

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        if (activeSlider != null) {
            activeSlider.close();
        }
    }

    public SliderListView(Context context) {
        super(context);
    }

    public SliderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 处理侧滑布局滑动和列表滚动的冲突
        if (!showDelete) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                downX = x;
                downY = y;
                int pos = pointToPosition((int) x, (int) y);
                // Touching the same row again keeps an open slider open, so the user can continue
                // or reverse the drag.
                if (touchedPosition != pos) {
                    touchedPosition = pos;
                    if (activeSlider != null) {
                        activeSlider.close();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Thresholds are raw pixels: under 30 vertically and over 20 horizontally from the
                // down point. For example, a move from (100,50) to (70,60) qualifies.
                if (touchedPosition >= 0 && Math.abs(downY - y) < 30 && Math.abs(downX - x) > 20) { //swiping
                    int visibleFirst = getFirstVisiblePosition();
                    // getChildAt indexes visible children, so the position is offset by the first
                    // visible one. A row out of range yields null and fails the instanceof check.
                    View child = getChildAt(touchedPosition - visibleFirst);
                    if (child instanceof SliderView) {
                        activeSlider = (SliderView) child;
                        activeSlider.onTouchEvent(event);
                        swiping = true;
                        // Returning true keeps the list from scrolling on this move.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    swiping = false;
                    if (activeSlider != null) {
                        // A finger that ends left of where it went down counts as opening.
                        boolean open = downX - x > 0;
                        activeSlider.autoSettle(open);
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
