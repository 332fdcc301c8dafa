/*
 * A ScrollView that reports its vertical scroll position to an OnScrollListener during touches
 * and, after the finger lifts, polls every 20 ms until the position stops changing, so fling
 * motion is reported too. It does not intercept gestures whose movement so far is mostly
 * horizontal, leaving them to children. It returns 0 from
 * computeScrollDeltaToGetChildRectOnScreen, so focusing a child does not scroll it. ScrollHandler
 * holds the view weakly and reads and writes lastScrollY through the static accessors.
 */
package com.dji.store.basic.common.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

public class CustomScrollView extends ScrollView {

    /**
     * Built with no Looper argument, so it posts to the looper of the thread constructing the
     * view.
     */
    public final ScrollHandler scrollHandler = new ScrollHandler(CustomScrollView.this);
    public float lastX;
    public float lastY;
    public float totalDx;
    public float totalDy;
    /**
     * Last scroll position seen; shared with ScrollHandler to detect when scrolling has settled.
     */
    public int lastScrollY;
    public OnScrollListener scrollListener;

    // 持续检测滚动位置，直到滚动停止
    public static class ScrollHandler extends Handler {
        /**
         * Weak so that pending delayed messages do not keep the view alive.
         */
        public final WeakReference<CustomScrollView> scrollViewRef;

        public ScrollHandler(CustomScrollView scrollView) {
            scrollViewRef = new WeakReference<>(scrollView);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomScrollView scrollView = scrollViewRef.get();
            int scrollY = scrollView.getScrollY();
            int lastY = getLastScrollY(scrollView);
            OnScrollListener scrollListener = getScrollListener(scrollView);
            // Positions 100, 140, 160, 160 on successive ticks reschedule after each change and
            // stop at the repeat; the listener is called on every tick, including the final
            // settled one.
            if (lastY != scrollY) {
                setLastScrollY(scrollView, scrollY);
                Message message = this.obtainMessage();
                sendMessageDelayed(message, 20);
            }
            if (scrollListener != null) {
                scrollListener.onScrollChanged(scrollY);
            }
        }
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 判断当前操作是页面的单纯滑动还是其中的一个横向滑动的Widgets的滑动
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Totals restart with each gesture.
                totalDx = 0;
                totalDy = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float nowX = event.getX();
                float nowY = event.getY();
                float dx = Math.abs(nowX - lastX);
                float dy = Math.abs(nowY - lastY);
                totalDy += dy;
                totalDx += dx;
                lastX = nowX;
                lastY = nowY;

                // The comparison uses accumulated absolute movement. Moves of (5,1) then (6,2)
                // total 11 against 3, so the gesture is left to the child until vertical travel
                // catches up.
                if (totalDx > totalDy) {
                    // 横向滑动不拦截，交给子View处理
                    return false;
                }
                break;

        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reported on every touch event, not only on moves.
        if (scrollListener != null) {
            lastScrollY = getScrollY();
            scrollListener.onScrollChanged(lastScrollY);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Called on every ACTION_UP, including ones that end a scroll.
            performClick();
            // Starts the 20 ms polling chain that follows the fling until it stops.
            Message message = scrollHandler.obtainMessage();
            scrollHandler.sendMessageDelayed(message, 20);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollListener {
        void onScrollChanged(int scrollY);
    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Zero tells ScrollView not to scroll when bringing a focused child into view.
        return 0;
    }

    public static int getLastScrollY(CustomScrollView scrollView) {
        return scrollView.lastScrollY;
    }

    public static int setLastScrollY(CustomScrollView scrollView, int scrollY) {
        return scrollView.lastScrollY = scrollY;
    }

    public static OnScrollListener getScrollListener(CustomScrollView scrollView) {
        return scrollView.scrollListener;
    }
}
