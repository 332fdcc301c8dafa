/*
 * Adds load-more paging to a ListView. A footer inflated from footer_layout is kept off-screen by
 * negative top padding, and the list listens to its own scroll events. When scrolling goes idle or
 * flings while the last position is visible and no load is running, the footer is revealed, the
 * list moves to its end, and the OnRefreshListener is called. The loading flag then blocks further
 * triggers until resetFooterPadding, called directly or through showFooter, hides the footer
 * again.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public LinearLayout footerLayout;
    public TextView noMoreText;
    public boolean atBottom;
    /**
     * Set on each trigger and cleared only in resetFooterPadding, so one of resetFooterPadding or
     * showFooter has to run after every load before paging can fire again.
     */
    public boolean loading = false;
    public View footerView;
    public int footerHeight;
    public OnRefreshListener refreshListener;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter();
        this.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context) {
        super(context);
        initFooter();
        this.setOnScrollListener(this);
    }

    public final void initFooter() {
        footerView = View.inflate(getContext(), R.layout.footer_layout, null);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.llLoadMore);
        noMoreText = (TextView) footerView.findViewById(R.id.tvNoMore);
        // Measuring with 0, 0, an unspecified spec, gives the footer its natural height before it
        // has a parent; a negative top padding of that size pulls it out of view.
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footerView);
    }

    public void resetFooterPadding() {
        footerView.setPadding(0, -footerHeight, 0, 0);
        loading = false;
    }

    public void hideLoadingIndicator() {
        footerLayout.setVisibility(GONE);
    }

    public void hideFooter() {
        noMoreText.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    public void showFooter() {
        resetFooterPadding();
        footerLayout.setVisibility(VISIBLE);
        noMoreText.setVisibility(VISIBLE);
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // total includes the footer row, so atBottom becomes true only once the footer position is
        // among the visible ones.
        atBottom = getLastVisiblePosition() == total - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // FLING is accepted as well as IDLE, so a fling that starts with the end already visible
        // triggers before the motion stops.
        if ((state == SCROLL_STATE_IDLE || state == SCROLL_STATE_FLING) && atBottom && !loading) {
            loading = true;
            footerView.setPadding(0, 0, 0, 0);
            // Moves the list to its end so that the footer, now without padding, can be seen.
            setSelection(getCount());
            if(refreshListener != null){
                refreshListener.onRefresh();
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
