/*
 * Animates three horizontal stroked lines that grow from the left edge at 10%, 50% and 90% of the
 * view's height; the lower two are 0.8 and 0.6 times the length of the top one. setLength stores
 * twice the given value as the target and restarts a java.util.Timer that messages the handler
 * every 100 ms. The handler adds 3 to progress and redraws until progress passes the target or the
 * Activity is finishing, then stops the timer.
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


public class ProductLineView extends ProductView {
	public float length = 0;

	public ProductLineView(Context context) {
		super(context);
		activity = (Activity)context;
	}

	public ProductLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		// The context has to be an Activity for this cast. The stroke paint setup lives only in
		// the three-argument constructor, which this one delegates to and the one-argument
		// constructor does not.
		activity = (Activity)context;
	}

	public ProductLineView( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
		activity = (Activity)context;
		paint.setStrokeWidth( 6 );
		paint.setAntiAlias( true );
		paint.setStyle( Paint.Style.STROKE );
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(activity.isFinishing()){
				stopTimer();
				return;
			}
			// Example: setLength(50) gives a target of 100. progress steps by 3 up to 99, then to
			// 102 since 99 <= 100, and the next tick stops, so the top line ends at 102 px and the
			// others at about 81.6 and 61.2.
			if(progress<=length){
				progress+=3;
				ProductLineView.this.invalidate();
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
			// A cancelled TimerTask cannot be rescheduled, so each restart builds a new task on a
			// new Timer.
			timerTask = null;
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
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height=this.getMeasuredHeight();
		canvas.drawColor(Color.TRANSPARENT);
		paint.setColor(getResources().getColor(R.color.font_blue_color));
		float height_1 = height*0.1f;
		float height_2 = height*0.5f;
		float height_3 = height*0.9f;
		canvas.drawLine(0, height_1, progress, height_1, paint);
		canvas.drawLine(0, height_2, progress*0.8f, height_2, paint);
		canvas.drawLine(0, height_3, progress*0.6f, height_3, paint);
	}

	public void setLength(float length) {
		this.length = length*2;
		startTimer();
	}
}
