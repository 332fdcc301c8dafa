/*
 * Binds the message centre's channel list to rows inflated from the layout given to the
 * constructor. Each row shows the item's icon, title, latest message, time and an unread badge
 * drawn by BadgeHelper. Clicks go to the listener set with setOnItemClickListener. A null list
 * counts as empty, so nothing is bound.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.biz.plus.R;

import java.util.List;

/**
 * The message centre's channel rows: icon, title, latest message and its time, unread badge.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    private final Activity activity;
    private final int layoutRes;
    private final List<NotificationItem> items;
    /**
     * Optional. It is read when a row is tapped, so it may be set or replaced after rows are
     * bound; while it is null, taps do nothing.
     */
    private BaseRecyclerAdapter.ItemClickListener listener;

    public NotificationAdapter(Activity activity, int layoutRes, List<NotificationItem> items) {
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.items = items;
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        NotificationItem item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getLastTitle());
        holder.time.setText(item.getCreatedAt());
        new BadgeHelper().setCount(holder.unread, item.getUnreadCount());
        // Holders are recycled across rows, so the click handler is set again on each bind.
        // getAdapterPosition is read at tap time, which gives the row's current place even after
        // inserts or removals.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Finds the five views once per inflated row, so binding does no lookups; the layout must
     * contain all five ids.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView content;
        final TextView time;
        final TextView unread;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.imv_icon);
            title = view.findViewById(R.id.txt_title);
            content = view.findViewById(R.id.txt_content);
            time = view.findViewById(R.id.txt_time);
            unread = view.findViewById(R.id.txt_unread);
        }
    }
}
