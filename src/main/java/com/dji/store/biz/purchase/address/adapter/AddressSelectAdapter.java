/*
 * Lists StateModel entries as tappable text rows and reports each choice to an
 * OnAddressSelectListener, tagged with the adapter's type. bindItem shows each entry's text and
 * shows its checked flag as the view's selected state. A tap goes to selectState, which checks the
 * tapped entry, unchecks every other entry by matching ids, redraws the list and then calls the
 * listener. The states list is shared with the caller, and its checked flags are changed in place.
 */
package com.dji.store.biz.purchase.address.adapter;

import com.dji.store.biz.purchase.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.StateModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.OnAddressSelectListener;

public class AddressSelectAdapter extends RecyclerView.Adapter {

    public BaseActivity activity;
    public List<StateModel> states;
    public OnAddressSelectListener listener;
    /**
     * Passed back unchanged with every selection; it does not affect how rows are built.
     */
    public int type;

    public AddressSelectAdapter(BaseActivity activity, List<StateModel> cities, int type) {
        this.activity = activity;
        this.states = cities;
        this.type = type;
    }

    public StateModel getItem(int position) {
        if (states == null || states.size() == 0) {
            return null;
        }
        return states.get(position);
    }

    /**
     * A null state or view returns without a callback. If the entry is already checked, the flags
     * are left alone but the listener is still called, so tapping the current choice reports it
     * again.
     */
    public final void selectState(StateModel state, TextView txtView) {
        if (state == null || txtView == null) {
            return;
        }
        if (!state.isChecked()) {
            updateCheckedState(state, true);
            // The tapped view is marked selected at once, and the notifyDataSetChanged inside
            // updateCheckedState also rebinds every row from the new flags.
            txtView.setSelected(true);
            // Sets the flag on the passed object itself, which also covers an object whose id
            // matches no entry in the list.
            state.setChecked(true);
        }
        if (listener != null) {
            listener.onItemSelected(type, state);
        }
    }

    public final void bindItem(AddressSelectAdapter.AddressViewHolder holder, final int position) {
        final StateModel state = getItem(position);
        if (state == null) {
            return;
        }
        holder.txtAddress.setText(state.getText());
        holder.txtAddress.setSelected(state.isChecked());
        holder.txtAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectState(state, holder.txtAddress);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // Sets the matching state to isChecked and every other state to the opposite
    public final void updateCheckedState(StateModel state, boolean isChecked) {
        if (CollectionUtils.isEmpty(states)) {
            return;
        }
        // Example: with ids A, B and C, tapping B with isChecked true leaves B checked and A and C
        // unchecked. Each entry's getId result is called with equals, so every entry needs a
        // non-null id.
        for (StateModel tState : states) {
            if (tState.getId().equals(state.getId())) {
                tState.setChecked(isChecked);
            } else {
                tState.setChecked(!isChecked);
            }
        }
        // Redraws every row so the selected look follows the changed flags.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (states == null) {
            return 0;
        }
        return states.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.biz_purchase_item_address_select, parent, false);
            holder = new AddressSelectAdapter.AddressViewHolder(view);
        }
        return holder;
    }

    public void setListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((AddressSelectAdapter.AddressViewHolder) holder, position);
    }

    /**
     * ButterKnife.bind fills txtAddress from the row view when the holder is built.
     */
    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        @BindView(3204)
        public TextView txtAddress;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
