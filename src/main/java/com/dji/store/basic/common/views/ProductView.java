package com.dji.store.basic.common.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base of the product charts that grow on a timer: the paint they draw with, the progress drawn
 * so far, and the timer that advances it.
 */
public class ProductView extends View {
    public Activity activity;
    public Paint paint = new Paint();
    public float progress;
    public Timer timer;
    public TimerTask timerTask;

    public ProductView(Context context) {
        super(context);
    }

    public ProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stops the growth; a later start makes a new timer and task.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }
}
