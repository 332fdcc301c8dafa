/*
 * Holder for a "more" footer row. Its constructor binds the info text, the more layout, the
 * loading layout and the root frame from the item view, so all four fields are set as soon as the
 * holder exists.
 */
package com.dji.store.basic.ladder.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.R;

public class MoreViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.txt_more_info)
    public TextView txtMoreInfo;

    @BindView(R.id.layout_more)
    public RelativeLayout mLayoutMore;
    @BindView(R.id.layout_loading)
    public LinearLayout mLayoutLoading;
    @BindView(R.id.layout_more_root)
    public FrameLayout layoutMoreRoot;


    public MoreViewHolder(View itemView) {
        super(itemView);
        // The item view must contain all four ids or this throws; the returned Unbinder is not
        // kept, so the fields stay set for the holder's lifetime.
        ButterKnife.bind(this, itemView);
    }
}
