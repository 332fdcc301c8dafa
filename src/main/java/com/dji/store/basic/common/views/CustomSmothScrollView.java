/*
 * A ScrollView that takes a gesture over from its children once the finger has moved vertically
 * farther than the system touch slop from where it went down. touchSlop is read from
 * ViewConfiguration in each constructor. lastTouchY is set only on ACTION_DOWN, so the distance is
 * measured from the press, not from the previous move.
 */
package com.dji.store.basic.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class CustomSmothScrollView extends ScrollView {

    public int touchSlop;
    /**
     * Raw screen Y of the press, so the distance does not depend on where this view sits on
     * screen.
     */
    public int lastTouchY;

    public CustomSmothScrollView(Context context) {
        super(context);
        // 获取ViewConfiguration对象，用于获取最小滑动距离
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // 获取最小滑动距离
        touchSlop = configuration.getScaledTouchSlop();
    }

    public CustomSmothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取ViewConfiguration对象，用于获取最小滑动距离
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // 获取最小滑动距离
        touchSlop = configuration.getScaledTouchSlop();
    }

    public CustomSmothScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获取ViewConfiguration对象，用于获取最小滑动距离
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // 获取最小滑动距离
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录初始按下的Y坐标
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算移动距离
                int currentY = (int) event.getRawY();
                int totalDistance = Math.abs(currentY - lastTouchY);
                // 当移动距离大于最小滑动距离时，拦截事件
                if (totalDistance > touchSlop) {
                    // With a slop of 8 px, a finger 9 px above or below the press point is
                    // intercepted. Horizontal travel is never considered, so a diagonal drag is
                    // taken as soon as its vertical part passes the slop.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
