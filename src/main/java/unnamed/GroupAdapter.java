package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.basic.ladder.model.ShoppingCardBean;
import com.dji.store.basic.ladder.view.AsyncImageView;
import com.dji.store.biz.purchase.R;

import java.util.List;

/**
 * The rows of a shopping card that groups several items: each item's cover, title and a play
 * mark for videos; a tap tells the listener the row.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.Holder> {

    public interface OnGroupClickListener {
        void onGroupClick(View view, int position);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final AsyncImageView cover;
        final ImageView play;
        final TextView title;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.img_cover);
            play = view.findViewById(R.id.img_play);
            title = view.findViewById(R.id.txt_title);
        }
    }

    private final List<ShoppingCardBean.ItemsBean.GroupBean> groups;
    private OnGroupClickListener listener;

    public GroupAdapter(List<ShoppingCardBean.ItemsBean.GroupBean> groups) {
        this.groups = groups;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_purchase_item_hor_shopping_one, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ShoppingCardBean.ItemsBean.GroupBean.ItemBean item = groups.get(position).getItem();
        if (item != null) {
            holder.cover.loadImage(item.getCoverUrl());
            holder.play.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
            holder.title.setText(item.getTitle());
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGroupClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }
}
