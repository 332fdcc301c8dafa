/*
 * A ListView whose height can be capped by a maxHeight attribute from XML, defaulting to 100
 * pixels when the attribute is absent. onMeasure turns the cap into an AT_MOST height spec.
 */
package com.dji.store.biz.purchase.views;

import com.dji.store.biz.purchase.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

public class ConstraintHeightListView extends ListView {

    public float maxHeight = 100;

    public ConstraintHeightListView(Context context) {
        this(context, null);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.ConstraintHeightListView,
                0,
                defStyle
        );
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ConstraintHeightListView_maxHeight) {
                // getDimension returns pixels, converting dp or sp units from the layout. A value
                // of -1 or below turns the cap off in onMeasure.
                maxHeight = a.getDimension(attr, -1);
            }
        }
        // The TypedArray has to be recycled once its values are read.
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxHeight = this.maxHeight;
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // The parent's spec passes through unchanged when the cap exceeds its size or the cap is
        // -1 or less. Otherwise, for example with a 300px cap under an 800px spec, the height
        // becomes AT_MOST 300 and the list stops growing there.
        int he = maxHeight > h || maxHeight <= -1 ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(
                Float.valueOf(maxHeight).intValue(),
                MeasureSpec.AT_MOST
        );
        super.onMeasure(widthMeasureSpec, he);
    }
}
