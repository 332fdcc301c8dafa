/*
 * Shows every item of a BaseAdapter as a direct child of this LinearLayout, with no ListView
 * scrolling or view recycling. setAdapter stores the adapter and at once rebuilds the children
 * through populateViews. The click listener is attached to children only while they are built, so
 * it must be set before setAdapter, or populateViews must be called again afterwards.
 */
package com.dji.store.basic.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {

    // 绑定的数据
    public BaseAdapter adapter;

    // item的监听事件
    public OnClickListener clickListener = null;

    public LinearLayoutForListView(Context context) {
        super(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        populateViews();
    }

    public BaseAdapter getAdpater() {
        return this.adapter;
    }

    public OnClickListener getOnclickListner() {
        return clickListener;
    }

    public void setOnclickLinstener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void populateViews() {
        // Each call drops all current children and asks the adapter for brand-new views with no
        // convertView, so cost grows with item count. An adapter must already be set.
        int count = adapter.getCount();
        removeAllViews();

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View tempview = adapter.getView(i, null, null);
                tempview.setOnClickListener(clickListener);
                addView(tempview, i);
            }
        }
    }

}
