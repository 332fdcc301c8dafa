/*
 * Fills a vertical list of nearby stores, where each row shows a store's name, street, distance
 * from the device, a flagship badge and a header image. Tapping a row hands that store to
 * NearbyStoreClickListener. The owning fragment creates the adapter with its activity and store
 * list, then sets location, which every bind reads to show the distance. Row views are found
 * through StoreViewHolder each time a row is inflated.
 */
package com.dji.store.biz.plus.nearby;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.StoreModel;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.R2;

import java.util.List;

import unnamed.Analytics;
import unnamed.CollectionUtils;
import com.bumptech.glide.Glide;
import unnamed.RefreshLayoutHelper;
import unnamed.NearbyStoreClickListener;
import unnamed.StringUtils;

public class NearbyListAdapter extends RecyclerView.Adapter {

    public BaseActivity activity;
    public List<StoreModel> stores;
    /**
     * Device position used for the distance text; it may still be null when rows bind, and it is
     * passed on to Analytics.showDistance as it stands.
     */
    public LatLng location;

    public NearbyListAdapter(BaseActivity activity, List<StoreModel> stores) {
        this.activity = activity;
        this.stores = stores;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return stores == null ? 0 : stores.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        StoreViewHolder storeViewHolder = (StoreViewHolder) holder;
        if (!CollectionUtils.isEmpty(stores)) {
            final StoreModel store = stores.get(position);
            if (store != null) {
                storeViewHolder.txtName.setText(store.getName());
                // Prefer the AMap coordinates, fall back to the Google ones
                if (!StringUtils.isEmpty(store.getLat())) {
                    // When both coordinate pairs are empty, neither call runs and the distance
                    // text is left untouched.
                    Analytics.showDistance(activity, storeViewHolder.txtDistance, location, store.getLat(), store.getLon());
                } else if (!StringUtils.isEmpty(store.getGoogle_lat())) {
                    Analytics.showDistance(activity, storeViewHolder.txtDistance, location, store.getGoogle_lat(), store.getGoogle_lon());
                }
                storeViewHolder.txtAddress.setText(store.getStreet());

                if (store.isFlagship()) {
                    storeViewHolder.imvFlagship.setVisibility(View.VISIBLE);
                } else {
                    storeViewHolder.imvFlagship.setVisibility(View.GONE);
                }

                String s = RefreshLayoutHelper.formatUrl(store.getStoreHeaderUrl());
                // The placeholder and the error image are the same store icon, so a missing or
                // failing URL shows that icon, cropped to fill the view.
                Glide.with(activity).load(s).placeholder(R.mipmap.nearby_store).error(R.mipmap.nearby_store).centerCrop().into(storeViewHolder.imvImage);

                // A new listener is made on each bind so it holds this row's current store rather
                // than one from a recycled position.
                storeViewHolder.layoutStore.setOnClickListener(new NearbyStoreClickListener(this, store));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.biz_plus_item_nearby_store, parent, false);
        return new StoreViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so they identify a slot in the list rather than a particular store.
        return position;
    }

    public static class StoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.imv_image)
        public ImageView imvImage;
        @BindView(R2.id.imv_flagship)
        public ImageView imvFlagship;
        @BindView(R2.id.txt_name)
        public TextView txtName;
        @BindView(R2.id.txt_address)
        public TextView txtAddress;
        @BindView(R2.id.txt_distance)
        public TextView txtDistance;
        @BindView(R2.id.layout_store)
        public LinearLayout layoutStore;

        public StoreViewHolder(View view) {
            super(view);
            // Binds the annotated fields through the matching binding class, which throws if any
            // of them is missing from the inflated row.
            ButterKnife.bind(this, view);
        }
    }

}
