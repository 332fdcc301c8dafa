/*
 * A GridView that measures at full content height when its layout height is wrap_content, so all
 * rows are laid out instead of the grid scrolling inside itself. Other layout heights keep the
 * parent's spec, and touch handling is GridView's own.
 */
package com.dji.store.basic.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

public class CustomGridView extends GridView {

    public interface OnTouchBlankPositionListener {

    }

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 告诉GridView去计算自己真实的高度
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting by two keeps the size within the bits a MeasureSpec reserves for size, since
        // its top two bits hold the mode. getLayoutParams must be non-null here, and only
        // wrap_content takes the expanded path.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
