/*
 * A row view that inflates a title/action layout into itself and exposes the two TextViews as
 * public fields for callers to fill. setOnItemClickListener simply sets the click listener of the
 * whole row.
 */
package com.dji.store.biz.plus.me;

import com.dji.store.biz.plus.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * 选择名片
 */
public class SelectCardProfileView extends LinearLayout {

    public TextView titleText;
    public TextView actionText;

    public SelectCardProfileView(Context context) {
        super(context);
        initViews();
    }

    public SelectCardProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        // Inflating with a null parent drops the root's layout_ attributes, so addView gives the
        // row LinearLayout's default wrap_content params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_plus_select_card_profile_item, null);
        titleText = view.findViewById(R.id.txt_title);
        actionText = view.findViewById(R.id.txt_action);
        addView(view);
    }

    public void setOnItemClickListener(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }

}
