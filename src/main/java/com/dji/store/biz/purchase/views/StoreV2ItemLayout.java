/*
 * A FrameLayout with the three standard view constructors and a setAdapter entry point. setAdapter
 * takes the nested abstract Adapter type, which declares no members.
 */
package com.dji.store.biz.purchase.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StoreV2ItemLayout extends FrameLayout {

    public StoreV2ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreV2ItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StoreV2ItemLayout(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        throw null;
    }

    public static abstract class Adapter {

    }
}
