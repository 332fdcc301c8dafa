/*
 * Shows a list of AddressModel entries in a RecyclerView, each as a padded full-width TextView
 * with three lines: the name, the street, then city, zip and country. setAddresses replaces the
 * whole list and redraws every row. A tap forwards the row's current adapter position to the
 * listener from setItemClickListener, if one is set.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.basic.ladder.model.AddressModel;

import java.util.ArrayList;
import java.util.List;

/** The account's addresses, one row each (name, street, city, country); a tap reports the row. */
public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Activity activity;
    /**
     * Starts empty, so getItemCount is 0 before setAddresses. The list passed in is kept as the
     * same object, so a null list makes getItemCount throw.
     */
    private List<AddressModel> addresses = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public AddressAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setAddresses(List<AddressModel> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated, so every view type gets the same plain
        // TextView. The padding is in raw pixels.
        TextView row = new TextView(activity);
        row.setPadding(32, 24, 32, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        AddressModel a = addresses.get(position);
        ((TextView) holder.itemView).setText(a.getFirst_name() + " " + a.getLast_name() + "\n"
                + a.getAddress() + "\n" + a.getCity() + " " + a.getZip_code() + " " + a.getCountry());
        // Reads the position when the tap happens rather than the position at binding, so a row
        // that has moved since still reports where it is now.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }
}
