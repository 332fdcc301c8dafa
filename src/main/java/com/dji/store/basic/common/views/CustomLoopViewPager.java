/*
 * A looping pager that moves one page forward every interval milliseconds while autoplay is on,
 * and pauses while the user touches it. autoPlayRunnable advances and reposts itself on the view's
 * message queue. startAutoPlay and stopAutoPlay post and remove it, and detaching from the window
 * stops it. onTouchEvent stops autoplay when a touch starts and restarts it on up or cancel.
 */
package com.dji.store.basic.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

public class CustomLoopViewPager extends LoopViewPager {
    /**
     * Delay in milliseconds between automatic page changes, also used for the first post in
     * startAutoPlay.
     */
    public long interval = 3000; // 轮播间隔
    /**
     * True from construction, but no page change is posted until startAutoPlay is called.
     */
    public boolean isAutoPlaying = true; // 是否自动轮播
    public boolean isTouching = false; // 是否正在触摸滑动

    public Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            scrollToNext(); // 执行轮播逻辑
            if (isAutoPlaying && !isTouching) {
                postDelayed(this, interval); // 循环执行
            }
        }
    };

    public CustomLoopViewPager(Context context) {
        super(context);
    }

    public CustomLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void scrollToNext() {
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            int currentItem = getCurrentItem();
            // Only adds one to the index and does not wrap it; adapters with zero or one page are
            // skipped above.
            setCurrentItem(currentItem + 1);
        }
    }

    public void startAutoPlay() {
        isAutoPlaying = true;
        // Removing first keeps repeated calls from queueing two runnables, which would advance
        // twice per interval.
        removeCallbacks(autoPlayRunnable);
        postDelayed(autoPlayRunnable, interval);
    }

    public void stopAutoPlay() {
        isAutoPlaying = false;
        removeCallbacks(autoPlayRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        // Anything but up or cancel, or an up or cancel while not touching, counts as touching.
        // For example, DOWN during autoplay sets isTouching and stops play, and the later UP
        // resumes it. If autoplay was already off, isTouching stays false and it is not restarted.
        if ((action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) || !isTouching) {
            // 触摸期间暂停自动轮播
            if (isAutoPlaying) {
                isTouching = true;
                stopAutoPlay();
            }
        } else {
            // 手指抬起后恢复自动轮播
            isTouching = false;
            startAutoPlay();
        }
        return super.onTouchEvent(event);
    }
}
