/*
 * Adapts one shared list of CountryItemModel into a list view where type 0 is a continent header
 * whose data is shown as text and type 1 is a country whose data is a CountryModelV5. Only type-1
 * rows are enabled. A tap on a country row calls setCheckedPosition, which rewrites every item's
 * checked flag and redraws, then hands the country to the listener if one is set. The list is held
 * by reference, so getItems returns the very list the adapter draws from.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dji.store.basic.ladder.model.CountryItemModel;
import com.dji.store.basic.ladder.model.CountryModelV5;
import com.dji.store.biz.plus.R;

import java.util.List;

/** The country list: continent headers and country rows; a tap on a country checks it and picks it. */
public final class CountryAdapter extends BaseAdapter {

    public interface OnCountrySelectListener {
        void onCountrySelected(CountryModelV5 country);
    }

    private final Activity activity;
    private final List<CountryItemModel> items;
    private OnCountrySelectListener listener;

    public CountryAdapter(Activity activity, List<CountryItemModel> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnCountrySelectListener(OnCountrySelectListener listener) {
        this.listener = listener;
    }

    public List<CountryItemModel> getItems() {
        return items;
    }

    /** Checks the row at position only. */
    public void setCheckedPosition(int position) {
        // Every item is rewritten, so at most one stays checked; a position outside the list, such
        // as -1, unchecks them all.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CountryItemModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The count matches the two type values 0 and 1 from getItemViewType; a view type must be
        // below this count, so a third item type needs this raised.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers report themselves disabled, so the list does not treat them as tappable.
        return items.get(position).getType() == 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CountryItemModel item = items.get(position);
        if (item.getType() == 0) {
            // A recycled view is offered only for the same view type, so the cast to TextView
            // holds for header rows.
            TextView header = convertView != null ? (TextView) convertView
                    : (TextView) LayoutInflater.from(activity).inflate(R.layout.biz_plus_item_continent, parent, false);
            header.setText(String.valueOf(item.getData()));
            return header;
        }
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.biz_plus_item_country, parent, false);
        final CountryModelV5 country = (CountryModelV5) item.getData();
        ((TextView) row.findViewById(R.id.tvCountryName)).setText(country.getCountry());
        ((CheckBox) row.findViewById(R.id.cbCountrySelect)).setChecked(item.isChecked());
        // The listener is set again on every bind so a recycled row captures its current position
        // and country.
        row.setOnClickListener(v -> {
            setCheckedPosition(position);
            if (listener != null) {
                listener.onCountrySelected(country);
            }
        });
        return row;
    }
}
