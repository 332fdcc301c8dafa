package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.basic.ladder.base.activity.BaseActivity;

import java.util.List;

/**
 * List adapter over {@code list} with a trailing "more" footer: view type 0 is a row, type 1 the
 * footer. listState: 0 nothing shown, 1 more to load, 2 loading, 3 no more.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LoadMoreAdapter {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_MORE = 1;

    public static final int LIST_NORMAL = 0;
    public static final int LIST_HAVE_MORE = 1;
    public static final int LIST_LOADING = 2;
    public static final int LIST_NO_MORE = 3;

    public BaseActivity activity;
    public List<T> list;
    public boolean showMoreLayout = true;
    public int listState = LIST_NORMAL;
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerAdapter(BaseActivity activity, List<T> list) {
        this.activity = activity;
        this.list = list;
    }

    public T getItem(int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemCount() {
        // The footer follows the rows once there is something to show.
        return getDataCount() == 0 ? 0 : getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getDataCount() ? TYPE_ITEM : TYPE_MORE;
    }

    public void setLoadState(int state) {
        listState = state;
        notifyDataSetChanged();
    }

    @Override
    public boolean isLoading() {
        return listState == LIST_LOADING;
    }

    /** A tap on a row (OnItemClickListener under the name the list screens use). */
    public interface ItemClickListener extends OnItemClickListener {
    }
}
