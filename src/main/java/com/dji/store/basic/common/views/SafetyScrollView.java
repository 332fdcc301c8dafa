/*
 * A ScrollView that only lets its own scrolling logic see a move when the finger travels clearly
 * more vertically than horizontally; other moves are left to its children. lastRawX and lastRawY
 * hold the screen position from the previous touch event. A down event sets them, each move
 * compares against them and then advances them, and an up event resets them to zero.
 */
package com.dji.store.basic.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SafetyScrollView extends ScrollView {

    public float lastRawX;
    public float lastRawY;

    public SafetyScrollView(Context context) {
        super(context);
    }

    public SafetyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = ev.getRawX();
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A zero pair means no down event was seen since the last up. The current point
                // becomes the baseline, so this move's delta is zero and the move is not
                // intercepted.
                if (lastRawX == 0 && lastRawY == 0) {
                    lastRawX = ev.getRawX();
                    lastRawY = ev.getRawY();
                }
                float moveRawX = ev.getRawX();
                float moveRawY = ev.getRawY();
                // Deltas are measured from the previous event, not from the down point. Example:
                // dX 5 and dY 30 give 25 > 20, so ScrollView decides; dX 5 and dY 24 give 19, so
                // the child keeps the event.
                float dX = moveRawX - lastRawX;
                float dY = moveRawY - lastRawY;
                float absX = Math.abs(dX);
                float absY = Math.abs(dY);

                // only intercept clearly vertical drags
                if (absY - absX > 20) {
                    lastRawX = moveRawX;
                    lastRawY = moveRawY;
                    return super.onInterceptTouchEvent(ev);
                } else {
                    lastRawX = moveRawX;
                    lastRawY = moveRawY;
                    return false;
                }
            case MotionEvent.ACTION_UP:
                // Zero marks "no active gesture" for the move branch above.
                lastRawX = 0;
                lastRawY = 0;
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
