/*
 * Shows past search terms as chips in a RecyclerView, one inflated TextView per term. The screen
 * gives the terms with setData and registers a listener with setOnItemClickListener. A tap passes
 * the view and the row's current position to that listener, and the screen looks the term up
 * itself.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.biz.purchase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The past search terms as tappable chips.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    private final Context context;
    /**
     * Starts as an empty list, so getItemCount works before setData is first called.
     */
    private List<String> terms = new ArrayList<>();
    private OnItemClickListener listener;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> terms) {
        this.terms = terms;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout's root is cast to TextView when it is bound, so it must be a
        // TextView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.biz_purchase_item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((TextView) holder.itemView).setText(terms.get(position));
        // The position is read when the tap happens, not when the row was bound, so it stays right
        // after rows move. During a pending removal it can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return terms.size();
    }
}
