/*
 * Replaces the text field's background with a single underline drawn after the normal content. The
 * line is colored by focus state and inset from the bottom by the mini_space dimension.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    public Paint linePaint;
    public Context context;
    public int underlineMargin;

    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        linePaint = new Paint();
        this.context = context;
        linePaint.setStyle(Paint.Style.STROKE);
        this.setBackground(null);
        underlineMargin = (int)this.context.getResources().getDimension(R.dimen.mini_space);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasFocus()) {
            linePaint.setColor(context.getResources().getColor(R.color.password_tint_color));
        } else {
            linePaint.setColor(context.getResources().getColor(R.color.gray));
        }
        // Both ends use the same height, so the line runs straight across the full width; the
        // color is chosen on every draw, so a focus change shows on the next redraw.
        canvas.drawLine(0, this.getHeight() - underlineMargin, getWidth(), this.getHeight()-underlineMargin, linePaint);
    }

}
