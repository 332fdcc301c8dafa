/*
 * Draws a filled circle in a settable colour underneath an inner-shadow image. Each constructor
 * runs initPaint, which sets that image and creates an anti-aliased paint. setColor stores the
 * colour and requests a redraw, and onDraw paints the circle before the image is drawn over it.
 */
package com.dji.store.biz.purchase.views;

import com.dji.store.biz.purchase.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ColorView extends AppCompatImageView {

    public int color = Color.WHITE;
    public Paint paint;

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ColorView(Context context) {
        super(context);
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // The radius is half the shorter side, so a 100x60 view gets a circle of radius 30 centred
        // at (50, 30).
        canvas.drawCircle(
                getMeasuredWidth() / 2,
                getMeasuredHeight() / 2,
                getMeasuredWidth() > getMeasuredHeight() ? getMeasuredHeight() / 2 : getMeasuredWidth() / 2,
                paint
        );
        // The superclass draws the shadow image after the fill, so the image sits on top of the
        // circle.
        super.onDraw(canvas);
    }

    private void initPaint() {
        setImageResource(R.drawable.circle_inner_shadow);

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
    }

    public void setColor(int color) {
        this.color = color;
        // invalidate schedules onDraw; setting the field alone would not repaint.
        invalidate();
    }
}
