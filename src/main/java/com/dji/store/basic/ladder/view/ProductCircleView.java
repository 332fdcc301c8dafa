/*
 * Draws a stroked circle whose radius grows in steps. setRadius stores nine times the given value
 * as the target and restarts a java.util.Timer that posts a message to the handler every 100 ms,
 * starting at once. The handler runs on the thread that created the view and adds 3 to progress,
 * redrawing, until progress passes the target; it then stops the timer, and it also stops when the
 * hosting Activity is finishing.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.dji.store.basic.common.views.ProductView;

import java.util.Timer;
import java.util.TimerTask;


public class ProductCircleView extends ProductView{
	public float radius=0;

	public ProductCircleView(Context context) {
		super(context);
		// The context must be an Activity, or this cast throws. Only the three-argument
		// constructor sets up the stroke paint; the two-argument one delegates to it, and this one
		// does not.
		activity = (Activity)context;
	}

	public ProductCircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		activity = (Activity)context;
	}

	public ProductCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (Activity)context;
		paint.setStrokeWidth(6);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
	}


	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width=this.getMeasuredWidth(),height=this.getMeasuredHeight();
		canvas.drawColor(Color.TRANSPARENT);
		paint.setColor(getResources().getColor(R.color.font_blue_color));
		canvas.drawCircle(width/2f, height/2f, progress, paint);
	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(activity.isFinishing()){
				stopTimer();
				return;
			}
			// Example: setRadius(10) sets the target to 90. progress goes 0, 3, ... 90, then one
			// more step to 93 because the check is <=, so the circle ends 3 past the target after
			// about 3.1 s.
			if(progress<=radius){
				progress+=3;
				ProductCircleView.this.invalidate();
			}else{
				stopTimer();
			}
		};
	};

	public final void startTimer() {
		progress=0;
		if(timer!=null){
			timer.cancel();
		}
		if(timerTask!=null){
			timerTask.cancel();
			// A cancelled TimerTask cannot be scheduled again, so each restart builds a fresh task
			// on a fresh Timer.
			timerTask=null;
		}
		timer = new Timer();
		if(timerTask==null){
			timerTask = new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			};
		}
		timer.schedule(timerTask, 0,100);
	}

	public void setRadius(float radius) {
		this.radius = radius*9;
		startTimer();
	}
}
