/*
 * One adapter feeds two kinds of view. It calls notifyDataSetChanged for a RecyclerView and drives
 * its own DataSetObservable for a ListView, so every change must go through changed(). Positions
 * are shifted by an optional summary row at the top. offset() is 1 while a summary is set, and
 * create, bind, getItemViewType and getItem all use it to turn positions into item indexes.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.basic.ladder.model.search.SearchResultModel;
import com.dji.store.biz.purchase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Product rows of the search: title and price (the old price beside a reduced one). It serves the
 * result list (a ListView, paged: setData, addData) and the empty result's grid (a RecyclerView:
 * a summary line first, then the recommended products: setEmptySummary, setResults).
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.Holder> implements ListAdapter {

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    private static final int TYPE_PRODUCT = 0;
    private static final int TYPE_SUMMARY = 1;

    private final Context context;
    /**
     * The ListView registers its observers here through registerDataSetObserver, because the
     * RecyclerView base class keeps its own separate observer list.
     */
    private final DataSetObservable observable = new DataSetObservable();
    private List<SearchResultModel> items = new ArrayList<>();
    private CharSequence summary;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SearchResultModel> data) {
        // The list passed in is copied, so a later addData appends to the adapter's own list and
        // never to the caller's. A null list would throw here, which is why setResults swaps null
        // for an empty list.
        items = new ArrayList<>(data);
        changed();
    }

    public void addData(List<SearchResultModel> data) {
        items.addAll(data);
        changed();
    }

    public void setResults(List<SearchResultModel> data) {
        setData(data == null ? new ArrayList<>() : data);
    }

    public void setEmptySummary(CharSequence summary) {
        this.summary = summary;
        changed();
    }

    /**
     * Both observer sets are notified, so whichever view is attached redraws.
     */
    private void changed() {
        observable.notifyChanged();
        notifyDataSetChanged();
    }

    private int offset() {
        return summary == null ? 0 : 1;
    }

    /**
     * Views are recycled, so the original-price text is cleared and hidden whenever the price is
     * not reduced. Otherwise a row could keep an old product's value.
     */
    private View bind(View view, int position) {
        if (getItemViewType(position) == TYPE_SUMMARY) {
            ((TextView) view).setText(summary);
            return view;
        }
        // With a summary set and three products, position 0 is the summary and position 2 shows
        // items[1].
        SearchResultModel item = items.get(position - offset());
        ((TextView) view.findViewById(R.id.search_item_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.search_item_price)).setText(item.getPrice());
        TextView original = view.findViewById(R.id.search_item_original_price);
        // The old price shows only when it is present and differs from the current price. "99" and
        // "99" hide it, while "129" and "99" show 129.
        boolean reduced = item.getOriginalPrice() != null && !item.getOriginalPrice().equals(item.getPrice());
        original.setText(reduced ? item.getOriginalPrice() : "");
        original.setVisibility(reduced ? View.VISIBLE : View.GONE);
        return view;
    }

    private View create(ViewGroup parent, int type) {
        // Each row type gets its own layout, and the summary layout's root is cast to TextView in
        // bind.
        int layout = type == TYPE_SUMMARY ? R.layout.biz_purchase_item_search_summary : R.layout.biz_purchase_item_search_result;
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    // ---- the grid (RecyclerView) ----

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(create(parent, viewType));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bind(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        // The count includes the summary row. For example, five products plus a summary give 6.
        return items.size() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the summary, and only while a summary is set.
        return position < offset() ? TYPE_SUMMARY : TYPE_PRODUCT;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // ---- the list (ListView) ----

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        // The summary row's item is the summary text itself. Every other row's item is the product
        // model.
        return position < offset() ? summary : items.get(position - offset());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ListView only hands back a recycled view of the same type as the position, because
        // getViewTypeCount reports both types. That is why convertView fits bind.
        return bind(convertView != null ? convertView : create(parent, getItemViewType(position)), position);
    }

    @Override
    public int getViewTypeCount() {
        // This must stay equal to the number of types getItemViewType returns, TYPE_PRODUCT and
        // TYPE_SUMMARY. ListView requires every type to lie below this count.
        return 2;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
