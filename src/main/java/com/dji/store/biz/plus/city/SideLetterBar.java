/*
 * Draws a vertical index strip of 27 labels, "#" and then A to Z, in rows of equal height.
 * dispatchTouchEvent maps the touch y to a row index. On a down or move onto a new valid row, it
 * tells the listener, records the row for onDraw to highlight, and shows the letter in the
 * optional overlay TextView. Up or cancel clears the highlight and hides the overlay.
 * selectedIndex and touching are the state shared between touch handling and drawing.
 */
package com.dji.store.biz.plus.city;

import com.dji.store.biz.plus.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


public class SideLetterBar extends View {

    /**
     * Array order is row order: the index computed from touch y selects the label, and onDraw
     * draws row i from entry i.
     */
    public static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public OnLetterChangedListener letterListener;

    /**
     * -1 means no row is highlighted. It also makes the first touch on any row count as a change.
     */
    public int selectedIndex = -1;

    public Paint paint = new Paint();

    public TextView overlayView;

    public boolean touching = false;


    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        float y = ev.getY();
        OnLetterChangedListener listener = letterListener;
        int lastSelectedIndex = selectedIndex;
        // The fraction of the height times 27, truncated toward zero. With height 540, y 100 gives
        // 100/540*27 = 5.0, so row 5, "E". A drag to y -10 gives -0.5, which truncates to row 0. A
        // y at or past the height gives 27 or more, which the range check below ignores.
        int size = (int) (y / getHeight() * LETTERS.length);


        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // With no listener set, a touch neither highlights a row nor shows the overlay.
                if (lastSelectedIndex != size && listener != null) {
                    if (size >= 0 && size < LETTERS.length) {
                        listener.onLetterChanged(LETTERS[size]);
                        selectedIndex = size;
                        invalidate();
                        if (overlayView != null) {
                            overlayView.setVisibility(VISIBLE);
                            overlayView.setText(LETTERS[size]);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastSelectedIndex != size && listener != null) {
                    if (size >= 0 && size < LETTERS.length) {
                        listener.onLetterChanged(LETTERS[size]);
                        selectedIndex = size;
                        invalidate();
                        if (overlayView != null) {
                            overlayView.setVisibility(VISIBLE);
                            overlayView.setText(LETTERS[size]);
                        }
                    }
                }
                break;
            // Lifting the finger clears the highlight and hides the overlay. ACTION_CANCEL does
            // the same.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                selectedIndex = -1;
                invalidate();
                if (overlayView != null) {
                    overlayView.setVisibility(GONE);
                }
                break;
            default:
                break;
        }

        // super.dispatchTouchEvent is never called, so this view's onTouchEvent and any
        // OnTouchListener never see these events. Returning true claims the whole gesture.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (touching) {
            canvas.drawColor(0x00000000);
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division: height 540 gives 20 px per row, while height 550 also gives 20 and
        // leaves 10 px blank at the bottom.
        int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            // The paint is reset at the end of each pass, so size, color and antialiasing are set
            // again for every row. The selected row then switches to back_color.
            paint.setTextSize(getResources().getDimension(R.dimen.font_size_normal));
            paint.setColor(getResources().getColor(R.color.font_blue_color));
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(R.color.back_color));
            }

            // x centers the label's measured width. y is the text baseline at the bottom of the
            // row, so row 0 sits on singleHeight.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        letterListener = listener;
    }

    public void setOverlay(TextView overlay) {
        overlayView = overlay;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
