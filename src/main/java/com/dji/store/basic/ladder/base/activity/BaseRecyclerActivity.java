/*
 * Base list screen: it inflates a layout with a header, swipe-refresh list, empty view and
 * network-error view, and then wires paging. initView, which subclasses call after onCreate, sets
 * up the refresh listener and an automatic first refresh. Scroll and fling listeners together
 * decide when onLoadMore fires. Subclasses fill in loadData, initList and onLoadMore, and read
 * refreshRequested to tell a full reload from other loads.
 */
package com.dji.store.basic.ladder.base.activity;

import com.dji.store.basic.ladder.R;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dji.store.basic.ladder.view.Header;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.LoadMoreAdapter;
import unnamed.Logger;
import unnamed.RefreshLayoutHelper;

public abstract class BaseRecyclerActivity extends BaseActivity {
    public Header header;

    public LinearLayout noDataLayout;

    public RecyclerView recyclerView;

    public SwipeRefreshLayout refreshLayout;

    public LinearLayout networkErrorLayout;

    public TextView noDataText;

    /**
     * Set by refreshData and retryLoad, and reset by initRefresh; startRefreshing leaves it
     * unchanged.
     */
    public boolean refreshRequested;
    public int pageIndex;
    /**
     * Set when scrolling settles on the last item and cleared when the next downward fling
     * triggers onLoadMore.
     */
    public boolean loadMorePending;

    /**
     * 布局ID，为0时使用默认列表布局
     */
    public int contentLayoutRes = 0;

    @Override
    public void initRefresh() {
        // The views used below are looked up in onCreate, so this must run after it.
        refreshRequested = false;
        pageIndex = 0;

        RefreshLayoutHelper.setup(refreshLayout);

        refreshLayout.setOnRefreshListener(() -> refreshData());

        // Posted so that the first refresh, with its spinner and loadData, starts after the layout
        // is attached.
        refreshLayout.post(() -> startRefreshing());

        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // A positive vertical velocity is a fling toward later items; returning false lets
                // the fling still scroll normally.
                if (velocityY > 0) {
                    if (loadMorePending) {
                        loadMorePending = false;
                        onLoadMore();
                    }
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The adapter must be a LoadMoreAdapter, and no new load is flagged while
                        // it is still loading.
                        LoadMoreAdapter adapter = (LoadMoreAdapter) recyclerView.getAdapter();
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        int itemCount;

                        if (layoutManager == null || adapter == null || adapter.isLoading()) {
                            return;
                        }

                        int lastVisibleItemPosition = 0;
                        // Other layout managers leave the position at 0, so for them only a
                        // one-item list counts as scrolled to its end.
                        if (layoutManager instanceof GridLayoutManager) {
                            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        }

                        itemCount = layoutManager.getItemCount();

                        // For example, with 20 items and item 19 fully visible, 19 + 1 equals 20,
                        // so the next downward fling loads more.
                        if (lastVisibleItemPosition + 1 == itemCount) {
                            loadMorePending = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        networkErrorLayout.setOnClickListener(BaseRecyclerActivity.this::retryLoad);
    }

    @Override
    public void initView() {
        Logger.debug("initView");
        initRefresh();
        initList();
    }

    public void initList() {
    }

    public void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A subclass sets contentLayoutRes before this runs to use its own layout, which must
        // contain the same view ids.
        if (contentLayoutRes == 0) {
            setContentView(R.layout.activity_common_list);
        } else {
            setContentView(contentLayoutRes);
        }

        header = findViewById(R.id.header);
        noDataText = findViewById(R.id.txt_no_data);
        noDataLayout = findViewById(R.id.layout_no_data);
        networkErrorLayout = findViewById(R.id.layout_network_error);
        recyclerView = findViewById(R.id.recycler_list);
        refreshLayout = findViewById(R.id.refresh_layout);
    }

    public void onLoadMore() {
    }

    public final void refreshData() {
        refreshRequested = true;
        loadData();
    }

    @SensorsDataInstrumented
    public final void retryLoad(View v) {
        // Marks a full reload and shows the waiting dialog before loading, then records the click
        // for analytics.
        refreshRequested = true;
        showWaitingDialog();
        loadData();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void startRefreshing() {
        // Shows the spinner directly, because a programmatic setRefreshing does not fire the
        // refresh listener.
        refreshLayout.setRefreshing(true);
        loadData();
    }

}
