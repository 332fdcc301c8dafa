/*
 * Draws a remaining-time string, centered in white 12 sp text, and refreshes it every second until
 * an end time. setEndTime must come before start. A Timer posts each refresh to the UI thread,
 * which redraws the text and reports whole-day changes to tickListener. On an empty string it
 * notifies finishListener and calls stop. stop, also run on detach, clears the end time, so
 * restarting needs a new setEndTime.
 */
package com.dji.store.basic.ladder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DensityUtils;
import unnamed.TimeUtils;

/**
 * 倒计时
 *
 */

public class CountdownView extends View {
    public Paint paint;
    /**
     * Non-null only while counting; start returns early when it is set, so no second timer is
     * scheduled.
     */
    public Timer timer;
    public Date endTime;
    public String text = "";
    /**
     * Last day count sent to tickListener; setLastTick can preset it to suppress that day's
     * callback.
     */
    public int lastTick;
    public OnTickListener tickListener;
    public OnFinishListener finishListener;

    public CountdownView(Context context) {
        super(context);
        init();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private String getTime() {
        if (endTime == null) {
            return "";
        }
        return TimeUtils.formatRemaining(endTime);
    }

    public final void init() {
        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DensityUtils.spToPx(getContext(), 12));
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public void stop() {
        // Works with no timer running, and clearing endTime makes start a no-op until a new end
        // time is set.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        endTime = null;
    }
    public interface OnTickListener {
        /**
         * Tick callback
         */
        void onTick(int day);
    }

    /**
     * 倒计时结束时 逻辑回调
     */
    public interface OnFinishListener {
        /**
         * Finish callback
         */
        void onFinish();
    }

    /**
     * 监听器
     *
     * @param onTickListener 设置监听
     * @return this
     */
    public CountdownView setTickListener(OnTickListener onTickListener) {
        this.tickListener = onTickListener;
        return this;
    }

    public CountdownView setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public class PastDateException extends Exception {}

    public CountdownView setEndTime(Date endTime) throws PastDateException {
        // An end time at or before now throws PastDateException and keeps the previous endTime.
        if (endTime.getTime() > new Date().getTime()) {
            this.endTime = endTime;
        } else {
            throw new PastDateException();
        }

        return this;
    }

    public CountdownView setLastTick(int lastTick) {
        this.lastTick = lastTick;
        return this;
    }

    /**
     * 开始倒数
     */
    public void start() {
        if (timer != null) { //already running
            return;
        }
        if (endTime == null) {
            return;
        }

        timer = new Timer();

        TimerTask task = new TimerTask() {

            private void refresh() {
                String time = getTime();
                setText(time); //update time
                // finishListener runs before stop clears the timer and endTime.
                if (TextUtils.isEmpty(time)) { //time is empty,stop countdown
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                    stop();
                }

                int day = TimeUtils.getRemainingDays(endTime);
                // With lastTick 3, ticks returning 3 are skipped and one returning 2 calls
                // onTick(2) and stores 2; a day count of 0 is never reported.
                if (day == lastTick || day == 0) {
                    return;
                }
                if (tickListener != null) {
                    tickListener.onTick(day); //call back
                }
                lastTick = day;
            }

            @Override
            public void run() {
                // TimerTask runs on the timer thread, so refresh is posted to the UI thread, where
                // the listeners and stop run.
                post(this::refresh);
            }
        };
        timer.schedule(task, 0, 1000);
    }

    public void setText(String text) {
        if (this.text.equals(text)) {
            return;
        }
        this.text = text;
        // A redraw is requested only on a real change, and postInvalidate can be called from any
        // thread.
        postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop(); //stop timer when detached from window
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // The baseline sits half the text's bound height below center: a view height of 40 px with
        // a bounds height of 12 px gives y = 20 + 6 = 26.
        canvas.drawText(text, getMeasuredWidth() / 2, getMeasuredHeight() / 2 + (rect.height() / 2), paint);
    }
}
