package unnamed;

import android.view.View;

/**
 * A tap on an address row: passes the row's item position to the adapter's item listener.
 */
public class AddressClickListener implements View.OnClickListener {

    private final BaseRecyclerAdapter<?> adapter;
    private final Object item;

    public AddressClickListener(BaseRecyclerAdapter<?> adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.onItemClickListener == null || adapter.list == null) {
            return;
        }
        int position = adapter.list.indexOf(item);
        if (position >= 0) {
            adapter.onItemClickListener.onItemClick(v, position);
        }
    }
}
