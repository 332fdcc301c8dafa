/*
 * Lists cities by name for a ListView. Each row is one TextView showing the city field of the
 * model at its position. setData swaps in a new list and redraws the view, so the adapter shows
 * whichever list it was given last.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dji.store.basic.ladder.model.CityModel;
import com.dji.store.biz.plus.R;

import java.util.List;

/** A list of cities by name: the ones a search found, or the hot cities. */
public final class SearchAdapter extends BaseAdapter {

    private final Activity activity;
    private List<CityModel> cities;

    public SearchAdapter(Activity activity, List<CityModel> cities) {
        this.activity = activity;
        this.cities = cities;
    }

    public void setData(List<CityModel> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view can be shown before any list is set.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public CityModel getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new row is inflated without being attached to the
        // parent, and its root is cast to TextView, so that layout must be a bare TextView.
        TextView name = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(activity).inflate(R.layout.biz_plus_item_hot_city_name, parent, false);
        name.setText(cities.get(position).getCity());
        return name;
    }
}
