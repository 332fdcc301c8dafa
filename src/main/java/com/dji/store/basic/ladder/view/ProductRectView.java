/*
 * Fills a rounded rectangle that rises from the bottom of the view, with progress as the filled
 * fraction of the height. setTime stores the given value divided by 40 as the target and restarts
 * a java.util.Timer that messages the handler every 100 ms. The handler adds 0.06 to progress and
 * redraws until progress passes the target or the Activity is finishing, then stops the timer.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.dji.store.basic.common.views.ProductView;

import java.util.Timer;
import java.util.TimerTask;


public class ProductRectView extends ProductView{
	public float time=0;

	public ProductRectView(Context context) {
		super(context);
		activity = (Activity)context;
	}

	public ProductRectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		// The context must be an Activity for this cast. The fill paint is set up only in the
		// three-argument constructor, which this one delegates to and the one-argument constructor
		// skips.
		activity = (Activity)context;
	}

	public ProductRectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (Activity)context;
		paint.setStrokeWidth(6);
		paint.setAntiAlias(true);
		paint.setStyle(android.graphics.Paint.Style.FILL);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width=this.getMeasuredWidth(),height=this.getMeasuredHeight();
		canvas.drawColor(Color.TRANSPARENT);
		// progress is a fraction of the height: 0.5 fills the bottom half, and a value above 1
		// puts the top edge at a negative y.
		float offset_height = height*progress;
		paint.setColor(getResources().getColor(R.color.font_blue_color));
		RectF rectF = new RectF();
		rectF.left = 0;
		rectF.top = height-offset_height;
		rectF.right = width;
		rectF.bottom = height;
		canvas.drawRoundRect(rectF, 5, 5, paint);
	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(activity.isFinishing()){
				stopTimer();
				return;
			}
			// Example: setTime(20) gives a target of 0.5. progress steps by 0.06 and, because the
			// check comes before the add, ends one step past the target at about 0.54 after nine
			// steps.
			if(progress<=time){
				progress+=0.06;
				ProductRectView.this.invalidate();
			}else{
				stopTimer();
			}

		};
	};

	private void startTimer() {
		progress=0;
		if(timer!=null){
			timer.cancel();
		}
		if(timerTask!=null){
			timerTask.cancel();
			// A cancelled TimerTask cannot be scheduled again, so a new one is built for every
			// restart.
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

	public void setTime(float time) {
		this.time = time/40;
		startTimer();
	}
}
