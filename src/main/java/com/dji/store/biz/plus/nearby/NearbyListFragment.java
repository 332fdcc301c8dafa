/*
 * Hosts the nearby-store list inside its activity, which must be a NearbyActivity because the
 * device location is read from its currentLatLng. Views are bound in onCreateView.
 * onActivityCreated then wires the pull-to-refresh layout, posts a first refresh, hooks up the
 * network-error retry and builds the adapter over the stores field. showState switches between the
 * list, the two empty layouts and the network-error layout. updateLocation pushes a new location
 * into the adapter and redraws the rows.
 */
package com.dji.store.biz.plus.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.dji.store.basic.ladder.model.StoreModel;
import com.dji.store.biz.plus.R;

import java.util.List;

import unnamed.EventTracker;
import unnamed.BaseFragment;
import unnamed.Logger;
import unnamed.RefreshLayoutHelper;
import unnamed.NearbyRefreshListener;
import unnamed.NearbyRefreshRunnable;
import unnamed.NetworkErrorClickListener;

/**
 * Registered under this path so ARouter can create the fragment by route; onCreate also asks
 * ARouter to inject into it.
 */
@Route(path = "/plus/NearbyListFragment")
public class NearbyListFragment extends BaseFragment {

    @BindView(3034)
    public LinearLayout layoutNoActivity;
    @BindView(3033)
    public LinearLayout layoutNetworkError;
    @BindView(3255)
    public RecyclerView recyclerList;
    @BindView(3258)
    public SwipeRefreshLayout refreshLayout;
    @BindView(3035)
    public LinearLayout layoutNoData;

    /**
     * Handed to the adapter when initAdapter runs, and the adapter keeps that same list object; if
     * it is null then, the list shows no rows.
     */
    public List<StoreModel> stores;
    public LatLng location;
    public NearbyListAdapter adapter;

    // 1: network error, 2: empty list, anything else: show the list
    public void showState(int netType, boolean hasData) {
        // Returns quietly while any view is unbound or cleared, so callers can report a state at
        // any time without checking first.
        if (refreshLayout == null || layoutNetworkError == null || layoutNoActivity == null
                || layoutNoData == null || recyclerList == null) {
            return;
        }

        switch (netType) {
            case 1:
                refreshLayout.setVisibility(View.GONE);
                layoutNetworkError.setVisibility(View.VISIBLE);
                break;

            case 2:
                refreshLayout.setVisibility(View.VISIBLE);
                layoutNetworkError.setVisibility(View.GONE);
                recyclerList.setVisibility(View.GONE);

                // hasData picks which of the two empty layouts is shown: true shows layoutNoData,
                // false shows layoutNoActivity.
                if (hasData) {
                    layoutNoData.setVisibility(View.VISIBLE);
                    layoutNoActivity.setVisibility(View.GONE);
                } else {
                    layoutNoData.setVisibility(View.GONE);
                    layoutNoActivity.setVisibility(View.VISIBLE);
                }
                break;

            default:
                refreshLayout.setVisibility(View.VISIBLE);
                layoutNetworkError.setVisibility(View.GONE);
                recyclerList.setVisibility(View.VISIBLE);
                layoutNoActivity.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Needs a bound recyclerList and an activity that is a NearbyActivity, since otherwise the
     * cast throws ClassCastException; each call replaces the adapter and reads the location again.
     */
    public final void initAdapter() {
        adapter = new NearbyListAdapter(activity, stores);
        location = ((NearbyActivity) activity).currentLatLng;
        adapter.location = location;
        recyclerList.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        recyclerList.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.d("onCreate");
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The real content is bound here; a progress layout is returned in its place
        rootView = inflater.inflate(R.layout.biz_plus_fragment_nearby_list, null);
        // Fields are bound to rootView, not to the view returned below, so they refer to the list
        // layout while the fragment displays the progress layout.
        ButterKnife.bind(this, rootView);
        Logger.d("onCreateView");
        return inflater.inflate(com.dji.store.basic.ladder.R.layout.fragment_progress, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("onDestroyView");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("onResume");
        // Paired with onPageEnd in onPause, so each visible stretch of the page is tracked under
        // getPageName().
        EventTracker.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("onPause");
        EventTracker.onPageEnd(getPageName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d("onActivityCreated");
        Logger.d("initView");
        Logger.d("initRefresh");

        RefreshLayoutHelper.setup(refreshLayout);
        refreshLayout.setOnRefreshListener(new NearbyRefreshListener(this));
        // Posting runs the first refresh on the UI thread once the refresh layout is attached, not
        // inside this callback; the listener set above handles later pulls.
        refreshLayout.post(new NearbyRefreshRunnable(this));
        layoutNetworkError.setOnClickListener(new NetworkErrorClickListener(this));
        location = ((NearbyActivity) activity).currentLatLng;
        initAdapter();
    }

    /** The device's location has changed: the rows' distances are shown from it. */
    public void updateLocation() {
        // Does nothing before initAdapter has run. The location field must be assigned before this
        // is called, because this method only copies it into the adapter.
        if (adapter != null) {
            adapter.location = location;
            adapter.notifyDataSetChanged();
        }
    }
}
