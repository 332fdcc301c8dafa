/*
 * An abstract RecyclerView adapter base that keeps the host activity and the item list in public
 * final fields. getItem indexes the list directly, so a position out of range throws.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.basic.ladder.base.activity.BaseActivity;

import java.util.List;

/**
 * A list's rows over its items, on its screen.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BaseActivity activity;
    public final List<T> items;

    public BaseListAdapter(BaseActivity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public T getItem(int position) {
        return items.get(position);
    }
}
