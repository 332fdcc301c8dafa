/*
 * Lets the user pick one address from a list passed in through the router, and returns it to the
 * caller as the activity result. A null or empty list shows an empty-state layout instead. In both
 * cases the tab bar's back button leaves with a right-slide animation.
 */
package com.dji.store.biz.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.biz.payment.views.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.AddressAdapter;
import unnamed.DividerDecoration;

@Route(path = "/payment/AddressSelectActivity")
public class AddressSelectActivity extends PaymentBaseActivity {

    @Autowired
    List<AddressModel> addressList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();
        // Must come before addressList is read below, or the list is still null and the empty
        // layout is shown.
        ARouter.getInstance().inject(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if (addressList != null && addressList.size() > 0) {
            setContentView(R.layout.biz_payment_layout_address_activity);
            RecyclerView recyclerView = findViewById(R.id.addredd_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.biz_payment_divider_slim, 0));
            AddressAdapter adapter = new AddressAdapter(this);
            adapter.setAddresses(addressList);
            recyclerView.setAdapter(adapter);

            adapter.setItemClickListener(new AddressAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes addressList directly, so the adapter must keep the
                    // order of the list it was given.
                    AddressModel item = addressList.get(position);
                    Intent intent = new Intent();
                    // The single chosen AddressModel goes back under the same "addressList" key
                    // that carried the whole list in.
                    intent.putExtra("addressList", item);
                    // The result is set before leaving so the caller receives it when this
                    // activity finishes.
                    setResult(RESULT_OK,intent);
                    AddressSelectActivity.this.onBackPressed();
                    overridePendingTransition(R.anim.biz_payment_push_right_in, R.anim.biz_payment_push_right_out);
                }
            });

        } else {
            setContentView(R.layout.biz_payment_layout_address_activity_empty);
        }

        // Looked up after either layout is set, so both layouts must contain a view with this id.
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setLeftListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AddressSelectActivity.this.onBackPressed();
                overridePendingTransition(R.anim.biz_payment_push_right_in, R.anim.biz_payment_push_right_out);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tabLayout.setForWhiteBackground();
    }
}
