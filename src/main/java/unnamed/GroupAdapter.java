/*
 * Binds each group of a shopping card to one horizontal row, reusing ShoppingCardViewHolder with
 * the one-item layout. onBindViewHolder reads the group's nested item for the cover, the play mark
 * (shown only for videos) and the title, and attaches a click handler that asks the holder for its
 * position when the tap happens. The listener is optional and may be set or replaced at any time,
 * since each tap reads the field afresh.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.basic.ladder.model.ShoppingCardBean;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.category.content.recycleview.ShoppingCardViewHolder;

import java.util.List;

/**
 * The rows of a shopping card that groups several items: each item's cover, title and a play
 * mark for videos; a tap tells the listener the row.
 */
public class GroupAdapter extends RecyclerView.Adapter<ShoppingCardViewHolder> {

    public interface OnGroupClickListener {
        void onGroupClick(View view, int position);
    }

    /**
     * Kept as the caller's list, not a copy, so changes to it show only after the caller notifies
     * the adapter.
     */
    private final List<ShoppingCardBean.ItemsBean.GroupBean> groups;
    private OnGroupClickListener listener;

    public GroupAdapter(List<ShoppingCardBean.ItemsBean.GroupBean> groups) {
        this.groups = groups;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ShoppingCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShoppingCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_purchase_item_hor_shopping_one, parent, false));
    }

    @Override
    public void onBindViewHolder(ShoppingCardViewHolder holder, int position) {
        ShoppingCardBean.ItemsBean.GroupBean.ItemBean item = groups.get(position).getItem();
        // A group without an item still gets a row and a click handler; its cover, play mark and
        // title are not touched.
        if (item != null) {
            holder.mImgCover.loadImage(item.getCoverUrl());
            holder.mImgPlay.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
            holder.mTxtTitle.setText(item.getTitle());
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, not taken from the bind, so a row that moved
                // since binding reports where it is now; a row already removed reports
                // RecyclerView.NO_POSITION (-1).
                listener.onGroupClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return groups == null ? 0 : groups.size();
    }
}
