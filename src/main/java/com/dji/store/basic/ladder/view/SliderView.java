/*
 * A horizontal row that can be dragged left by up to slideWidth pixels to show what lies beyond
 * its right edge. onTouchEvent moves the scroll position directly with the finger. autoSettle and
 * close animate it with a Scroller, and computeScroll applies that animation step by step on each
 * redraw. SliderListView drives these methods, and callers put the row's own view into the
 * inflated container through setContentView.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;


public class SliderView extends LinearLayout {

    public Context context;
    public LinearLayout content;
    public Scroller scroller;
    /**
     * Starts as 60 dp and is converted to pixels once in init, so it holds pixels afterwards, for
     * example 180 at a density of 3.
     */
    public int slideWidth = 60;
    /**
     * Last touch point; each MOVE scrolls by the difference from it.
     */
    public float lastX = 0, lastY = 0;

    public SliderView(Context context) {
        super(context);
        init();
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 当只滑动出来一小段时, 自动划到最开始或者最后, 修正用户滑动错误
     * @param open 是否朝展开方向滑动
     */
    public void autoSettle(boolean open) {
        int scrollX = getScrollX();
        if (scrollX == 0) {
            return;
        }
        // Thresholds are 20 pixels from each end. For example, with slideWidth 180, scrollX 10
        // closes, 170 opens, and 100 follows the drag direction.
        if (scrollX < 20) {
            smoothScrollTo(0, 0);
        } else if (scrollX < slideWidth - 20) {
            if (open) {
                smoothScrollTo(slideWidth, 0);
            } else {
                smoothScrollTo(0, 0);
            }
        } else {
            smoothScrollTo(slideWidth, 0);
        }
    }

    public final void init() {
        setOrientation(HORIZONTAL);
        this.context = getContext();
        scroller = new Scroller(context);
        View.inflate(context, R.layout.include_slide_view_merge, this);
        content = (LinearLayout) findViewById(R.id.view_content);
        slideWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, slideWidth, getResources().getDisplayMetrics()));
    }

    /**
     * Does nothing if already closed, which avoids a zero-length animation.
     */
    public void close() {
        if (getScrollX() == 0) {
            return;
        }
        smoothScrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the animation ends, which stops the redraw loop
        // started by smoothScrollTo.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public final void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();
        int distance = destX - scrollX;
        // Duration is 3 ms per pixel, so opening 180 pixels takes 540 ms. Only the x axis
        // animates, and destY is ignored.
        scroller.startScroll(scrollX, 0, distance, 0, Math.abs(distance) * 3);
        // invalidate leads to computeScroll, which applies each animation step.
        invalidate();

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                float moveLengthX = currentX - lastX;
                float moveLengthY = currentY - lastY;
                lastX = currentX;
                lastY = currentY;
                // Moves that are not at least twice as horizontal as vertical leave the scroll
                // position alone.
                if (Math.abs(moveLengthX) < 2 * Math.abs(moveLengthY)) {
                    return super.onTouchEvent(event);
                }
                if (moveLengthX != 0) { //没有改变就不设置scrollTo, 可以节省资源
                    // A leftward finger move (negative moveLengthX) raises scrollX, and the clamp
                    // keeps it in 0..slideWidth. For example, 150 plus a 50-pixel left move gives
                    // 200, clamped to 180.
                    float destX = getScrollX() - moveLengthX;
                    if (destX < 0) {
                        destX = 0;
                    } else if (destX > slideWidth) {
                        destX = slideWidth;
                    }
                    //需要将float转换为int类型
                    scrollTo((int) destX, 0);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setContentView(View contentView) {
        // The view goes into the view_content container found in init, not directly into this row.
        content.addView(contentView);
    }
}
