/*
 * Abstract base for list screens: it inflates a shared list layout into rootView and binds the
 * views of that layout through ButterKnife. Those views are the no-data text, the no-data and
 * network-error panels, the RecyclerView and the swipe-refresh container. Subclasses can use these
 * fields once onCreateView has run.
 */
package com.dji.store.basic.ladder.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.R;

import unnamed.BaseFragment;
import unnamed.Logger;

public abstract class BaseRecyclerFragment extends BaseFragment {

    @BindView(R.id.txt_no_data)
    public TextView txtNoData;

    @BindView(R.id.layout_no_data)
    public LinearLayout layoutNoData;

    @BindView(R.id.layout_network_error)
    public LinearLayout layoutNetworkError;

    @BindView(R.id.recycler_list)
    public RecyclerView recyclerList;

    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only while rootView is null, so repeated onCreateView calls reuse
        // the same view tree; binding still runs each time so the fields point at that tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_common_list, null);
        }
        ButterKnife.bind(this, rootView);
        Logger.log("onCreateView");
        // The returned view comes from BaseFragment's onCreateView, which runs only after rootView
        // has been set and bound.
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
