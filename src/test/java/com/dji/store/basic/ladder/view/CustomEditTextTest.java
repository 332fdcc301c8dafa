/*
 * Draws a CustomEditText onto a recording canvas to check where its underline goes and which
 * colour it takes with and without focus.
 */
package com.dji.store.basic.ladder.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.dji.store.basic.ladder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomEditTextTest {

    /** Keeps the last line drawn and its colour. */
    static class LineCanvas extends Canvas {
        /**
         * Holds the startY of the latest drawLine call, and stays -1 until a line is drawn.
         */
        float y = -1;
        int color;

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            y = startY;
            color = paint.getColor();
        }
    }

    @Test
    public void underlineSitsAboveTheBottomAndFollowsFocus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        CustomEditText first = new CustomEditText(activity, null);
        // The second field gives focus somewhere to move, so the first field can later be drawn
        // unfocused.
        CustomEditText second = new CustomEditText(activity, null);
        root.addView(first, 400, 100);
        root.addView(second, 400, 100);
        activity.setContentView(root);
        // Measuring and laying out gives each field its 100 px height, which the underline
        // position is computed from.
        root.measure(0, 0);
        root.layout(0, 0, 400, 200);

        int margin = (int) activity.getResources().getDimension(R.dimen.mini_space);
        int focused = activity.getResources().getColor(R.color.password_tint_color);
        int unfocused = activity.getResources().getColor(R.color.gray);

        first.requestFocus();
        LineCanvas canvas = new LineCanvas();
        first.onDraw(canvas);
        // The underline sits mini_space above the bottom edge; for example, with a height of 100
        // it is drawn at 100 - margin.
        assertEquals(first.getHeight() - margin, canvas.y, 0.01);
        assertEquals(focused, canvas.color);

        second.requestFocus();
        // Only the first field is redrawn, and with focus now on the second field its line must be
        // gray.
        first.onDraw(canvas);
        assertEquals(unfocused, canvas.color);
    }
}
