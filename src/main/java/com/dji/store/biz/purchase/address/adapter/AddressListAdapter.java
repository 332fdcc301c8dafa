/*
 * Shows saved addresses in a RecyclerView, one row per AddressModel, and passes row gestures to an
 * OnAddressItemListener. onCreateViewHolder inflates the row layout and the holder binds its
 * views; onBindViewHolder fetches the model by position, and bindItem fills the texts and attaches
 * the long-press, click and edit handlers. The list reference is shared with the caller and is
 * replaced as a whole through setAddresses, which redraws every row. The listener can be set at
 * any time, because each handler reads the field when it fires and skips the callback while it is
 * null.
 */
package com.dji.store.biz.purchase.address.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.biz.purchase.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.AddressFormatter;
import unnamed.AnalyticsTracker;
import unnamed.EventReporter;
import unnamed.OnAddressItemListener;

public class AddressListAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the layout inflater for new rows and the context for the delete analytics event.
     */
    public BaseActivity activity;
    public List<AddressModel> addresses;
    public OnAddressItemListener listener;

    public AddressListAdapter(BaseActivity activity, List<AddressModel> addresses) {
        this.activity = activity;
        this.addresses = addresses;
    }

    /**
     * Returns null when the list is null or empty; otherwise position must lie in 0..size-1, or
     * List.get throws.
     */
    public AddressModel getItem(int position) {
        if (addresses == null || addresses.size() == 0) {
            return null;
        }
        return addresses.get(position);
    }

    /**
     * notifyDataSetChanged rebinds all visible rows, so no per-item change events are needed; a
     * null list gives zero rows.
     */
    public void setAddresses(List<AddressModel> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public final void bindItem(AddressViewHolder holder, final AddressModel address, int position) {
        // The separator is hidden only above the first row: with three addresses, rows 1 and 2
        // show the line and row 0 does not.
        if (position == 0) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

        if (address.isIs_default()) {
            holder.defaultLayout.setVisibility(View.VISIBLE);
        } else {
            holder.defaultLayout.setVisibility(View.GONE);
        }

        holder.txtUserName.setText(AddressFormatter.formatName(address.getLast_name(), address.getFirst_name()));
        holder.txtUserAddress.setText(AddressFormatter.formatAddress(address));
        holder.txtUserPhone.setText(address.getPhone());
        // A long press on the row asks the listener to delete by the address id, a plain click
        // hands over the whole model for selection, and the edit area hands it over for editing.
        holder.layoutAddress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The delete event is tracked even when no listener is set.
                AnalyticsTracker.trackEvent(activity, "click_order_address_delete");
                if (listener != null) listener.onDeleteAddress(address.getId());
                // Returning true consumes the long press, so the click below is not delivered
                // when the finger lifts.
                return true;
            }
        });

        holder.layoutAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The report and the auto-track call run whether or not a listener is present.
                EventReporter.report("address_list_item_selected");
                if (listener != null) {
                    listener.onSelectAddress(address);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.txtAddressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventReporter.report("address_list_edit");
                if (listener != null) {
                    listener.onEditAddress(address);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if (addresses == null) {
            return 0;
        }
        return addresses.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.biz_purchase_item_shipping_address, parent, false);
            holder = new AddressListAdapter.AddressViewHolder(view);
        }
        return holder;
    }

    public void setListener(OnAddressItemListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it belongs to the slot, not to the address in it.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((AddressListAdapter.AddressViewHolder) holder, getItem(position), position);
    }

    /**
     * Holds the views of one address row; ButterKnife.bind fills the annotated fields when the
     * holder is built.
     */
    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        @BindView(3251)
        public TextView txtUserName;

        @BindView(3252)
        public TextView txtUserPhone;

        @BindView(3250)
        public TextView txtUserAddress;

        @BindView(3205)
        public LinearLayout txtAddressEdit;

        @BindView(2655)
        public LinearLayout layoutAddress;

        @BindView(2618)
        public View separator;

        @BindView(2494)
        public TextView defaultLayout;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
