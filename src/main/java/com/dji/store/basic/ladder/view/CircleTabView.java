/*
 * Single indicator dot that fills its measured bounds with a rounded rectangle of 90 px corner
 * radii. A square box draws as a circle and a widened box as a pill, and the paint's alpha marks
 * selection.
 */
package com.dji.store.basic.ladder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleTabView extends View {
    public Paint paint;

    /**
     * Alpha for the unselected state, 153 of 255 (60%) unless setNormalAlpha overrides it.
     */
    public int normalAlpha = 153;

    public CircleTabView(Context context) {
        super(context);
        init();
    }

    public CircleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setNormalAlpha(int normalAlpha) {
        this.normalAlpha = normalAlpha;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), 90.0f, 90.0f, paint);
    }

    /**
     * setColor replaces the paint's alpha with the color's own, so call setNormalColor or
     * setSelectColor afterwards to restore the selection alpha.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setNormalColor() {
        paint.setAlpha(normalAlpha);
    }

    public void setSelectColor() {
        paint.setAlpha(255);
    }
}
