package unnamed;

import android.view.View;

import com.dji.store.basic.ladder.base.activity.BaseRecyclerActivity;

/**
 * A tap on the "more" footer: when there is more to load, the list screen loads the next page.
 */
public class LoadMoreClickListener implements View.OnClickListener {

    private final BaseRecyclerAdapter<?> adapter;

    public LoadMoreClickListener(BaseRecyclerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listState == BaseRecyclerAdapter.LIST_HAVE_MORE && adapter.activity instanceof BaseRecyclerActivity) {
            ((BaseRecyclerActivity) adapter.activity).onLoadMore();
        }
    }
}
