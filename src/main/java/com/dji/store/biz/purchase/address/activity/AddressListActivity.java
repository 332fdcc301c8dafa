/*
 * Shows the user's saved shipping addresses, either to manage them or to pick one for a purchase.
 * On creation it injects the route extras, picks the mode and fetches the list from the server.
 * The reply is reordered with the default address first, capped, marked for the current selection,
 * cached on the application object and bound to the adapter. Adapter callbacks drive deletion,
 * selection and editing, and results returned to this screen patch the list before it is fetched
 * again. A successful selection or the back key hands the chosen or deleted state back to the
 * caller as an activity result.
 */
package com.dji.store.biz.purchase.address.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.basic.ladder.view.SubmitButton;
import com.dji.store.biz.purchase.event.AddressUpdateEvent;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.EventReporter;
import unnamed.AddressApi;
import com.dji.store.biz.purchase.address.adapter.AddressListAdapter;
import com.dji.store.biz.purchase.R;
import unnamed.AppConfig;
import unnamed.CategoryNavigator;
import unnamed.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventTracker;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.OnAddressItemListener;
import unnamed.PurchaseHelper;
import unnamed.RequestCallback;
import unnamed.ResponseCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Registered under this route path so ARouter can open it; the injector fills the two autowired
 * fields from the launch intent.
 */
@Route(path = "/purchase/AddressListActivity")
public class AddressListActivity extends BaseActivity {

    /**
     * Request codes checked in updateAddressList to decide whether a returned address is inserted
     * at the top or replaces its existing entry.
     */
    private static final int ADD_ADDRESS_REQUEST = 1;
    private static final int UPDATE_ADDRESS_REQUEST = 2;
    /**
     * Upper bound on addresses shown; a longer server list is cut to its first entries.
     */
    private static final int MAX_ADDRESS_COUNT = 10;

    /**
     * Modes come from addressFrom; only select mode lets a tap return an address and lets a
     * deletion clear the caller's selection.
     */
    private static final int ADDRESS_MODE_MANAGE = 1;
    private static final int ADDRESS_MODE_SELECT = 2;

    /**
     * View states for setViewState; each one shows exactly one of the error, empty and list
     * panels.
     */
    private static final int STATE_NET_ERROR = 1;
    private static final int STATE_NO_ADDRESS = 2;
    private static final int STATE_HAVE_ADDRESS = 3;

    /**
     * Launch mode; 0 or a missing extra means manage mode, and any other value is used as the mode
     * itself.
     */
    @Autowired
    int addressFrom;
    // 选中的地址
    @Autowired
    AddressModel addressData;
    public AddressListAdapter adapter;
    public LinearLayout noAddressLayout;
    public LinearLayout networkErrorLayout;
    public RecyclerView recyclerView;
    public SubmitButton submitButton;

    /**
     * List backing the adapter, mirrored to the application object after each change.
     */
    public List<AddressModel> addressList;
    /**
     * Country that a selectable address must match, taken from the incoming address or else from
     * the location helper.
     */
    public String country;
    public int addressMode;
    /**
     * Set after an add or edit result, so that onBackPressed returns the refreshed copy of the
     * selected address.
     */
    public boolean addressChanged;
    /**
     * Set when the caller's selected address was deleted; onBackPressed then reports this instead
     * of any changed address.
     */
    public boolean addressDeleted;
    public SwipeRefreshLayout refreshLayout;
    public Header headerView;

    /**
     * Must run after setContentView and before initHeader and initView, which use these views.
     */
    private void initViews() {
        headerView = findViewById(R.id.header);
        noAddressLayout = findViewById(R.id.layout_no_address);
        networkErrorLayout = findViewById(R.id.layout_network_error);
        recyclerView = findViewById(R.id.recycler_view);
        submitButton = findViewById(R.id.btn_ok);
        refreshLayout = findViewById(R.id.refresh_layout);
    }

    // 设置地址列表数据
    private void setupAdapter() {
        // The first call creates the adapter and attaches it with a vertical layout; later calls
        // only hand the current list to the existing adapter, so the RecyclerView keeps one
        // adapter.
        if (adapter == null) {
            adapter = new AddressListAdapter(this, addressList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setAddresses(addressList);
        }
    }

    /**
     * Asks for confirmation before deleting; only the positive button sends the delete request and
     * reports the event, and the negative listener does nothing.
     */
    public final void showDeleteDialog(int addressId) {
        showAlertDialog("", getString(R.string.dialog_delete_address), getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestDeleteAddress(addressId);
                EventReporter.report("address_list_item_delete");
            }
        }, getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    // 设置地址请求
    public void requestAddressList() {
        Logger.d("requestAddressList");
        // While the waiting dialog is showing, the network error panel's tap listener does not
        // start another request.
        showWaitingDialog();
        AddressApi.getAddressList(new ResponseCallback.DefaultListener<AddressModel.AddressListReturn>() {
            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                // Skips all view work if the activity is already finishing when the reply arrives.
                if (isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                // The error state shows the network error panel, whose tap listener in initView
                // sends the request again.
                setViewState(STATE_NET_ERROR);
                ToastUtils.showMessage(AddressListActivity.this, getString(R.string.address_get_list_failed));
            }

            @Override
            public void onSuccess(AddressModel.AddressListReturn addressListReturn) {
                if (isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                List<AddressModel> addressList = addressListReturn.getAddresses();
                // An empty or missing list switches to the empty panel and leaves the previous
                // addressList field untouched.
                if (addressList == null || addressList.size() <= 0) {
                    Logger.d("processAddress 数据为空");
                    setViewState(STATE_NO_ADDRESS);
                } else {
                    AddressModel defaultAddressModel = null;
                    int defaultIndex = 0;
                    // Finds the default address; if several are flagged, the last one wins because
                    // the loop runs to the end.
                    for (int i = 0; i < addressList.size(); i++) {
                        if (addressList.get(i).isIs_default()) {
                            defaultAddressModel = addressList.get(i);
                            defaultIndex = i;
                        }
                    }
                    // Moves the default address to the top, e.g. [A, B*, C] with B as default
                    // becomes [B*, A, C]; a one-entry list needs no move.
                    if (defaultAddressModel != null && addressList.size() > 1) {
                        addressList.remove(defaultIndex);
                        addressList.add(0, defaultAddressModel);
                    }

                    // A reply of 12 addresses keeps only indices 0 to 9; subList gives a view
                    // backed by the server list, not a new list.
                    if (addressList.size() > MAX_ADDRESS_COUNT) {
                        AddressListActivity.this.addressList = addressList.subList(0, MAX_ADDRESS_COUNT);
                    } else {
                        AddressListActivity.this.addressList = addressList;
                    }
                    // The selection is marked before binding so the adapter sees the selected flag
                    // on first display.
                    markSelectedAddress();
                    mApplication.setAddresses(AddressListActivity.this.addressList);
                    Logger.d("processAddress mAddressModelList size = " + AddressListActivity.this.addressList.size());
                    setupAdapter();
                    setViewState(STATE_HAVE_ADDRESS);
                }
            }
        });
    }

    /**
     * Flags the list entry whose id equals the incoming selected address and stops at the first
     * match; nothing happens without a selection or with an empty list.
     */
    public final void markSelectedAddress() {
        if (addressData != null && !CollectionUtils.isEmpty(addressList)) {
            for (AddressModel addressModel: addressList) {
                if (addressModel.getId() == addressData.getId()) {
                    addressModel.setSelect(true);
                    break;
                }
            }
        }
    }

    /**
     * Outside select mode a tap does nothing here. An address is returned only if its country
     * matches the screen's country and it reports itself valid; otherwise a toast explains why.
     */
    public final void selectAddress(AddressModel addressModel) {
        if (addressModel == null) {
            return;
        }
        if (addressMode == ADDRESS_MODE_SELECT) {
            Logger.d("selectAddress getCountryModel = " + addressModel.getCountry());
            // A null country rejects every address, because the equals check is skipped and this
            // branch is taken.
            if (country == null || !country.equals(addressModel.getCountry())) {
                //非当前国家的地址不可选
                showNotifyToast(R.string.address_select_error_tips);
            } else {
                if (addressModel.isValid()) {
                    // Posts the choice to event listeners and also returns it to the caller under
                    // the same addressData key that the injector reads.
                    EventBus.getDefault().post(new AddressUpdateEvent(false, addressModel));
                    Intent intent = new Intent();
                    intent.putExtra("addressData", addressModel);
                    setResult(RESULT_OK, intent);
                    defaultFinish();
                } else {
                    showNotifyToast(R.string.address_select_not_available);
                }
            }
        }
    }

    /**
     * Called after the server confirms a delete; the returned address serves only as a null check,
     * while the local entry is found by addressId.
     */
    public final void removeAddress(final int addressId, AddressModel addressModel) {
        try {
            if (addressModel != null) {
                AddressModel addressRemiveModel = null;
                Iterator<AddressModel> iterator = addressList.iterator();
                // Scans the whole list and keeps the last entry with the given id.
                while (iterator.hasNext()) {
                    AddressModel entity = iterator.next();
                    if (entity.getId() == addressId) {
                        addressRemiveModel = entity;
                    }
                }
                if (addressRemiveModel != null) {
                    addressList.remove(addressRemiveModel);
                    mApplication.setAddresses(addressList);
                    // After the removal, the cache is synced and the default and selection state
                    // are cleared before the view switches to empty or rebinds the adapter.
                    clearDefaultAddress(addressId);
                    if (addressList == null || addressList.size() == 0) {
                        setViewState(STATE_NO_ADDRESS);
                    } else {
                        setupAdapter();
                    }
                    ToastUtils.showToast(AddressListActivity.this, R.string.address_delete_success);
                } else {
                    ToastUtils.showToast(AddressListActivity.this, R.string.address_delete_failed);
                }
            } else {
                ToastUtils.showToast(AddressListActivity.this, R.string.address_delete_failed);
            }
        } catch (JsonParseException e) {
        }
    }

    /**
     * Bound to the submit button; without a network it only shows a toast, otherwise it opens the
     * add screen for the current region and records two analytics events.
     */
    public final void onAddAddressClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNotifyToast(R.string.network_or_data_error_tips);
            return;
        }
        CategoryNavigator.toAddAddress(this, LocationHelper.getInstance().getRegion());
        EventTracker.trackEvent(this, "click_order_address_add_new");
        EventReporter.report("address_list_add");
    }

    // 地址删除请求
    public void requestDeleteAddress(final int addressId) {
        Logger.d("requestAddressDelete");
        showWaitingDialog();
        AddressApi.deleteAddress(addressId, new RequestCallback.Listener<AddressModel.AddressReturn>() {
            @Override
            public void onError(int errorCode, String message) {
                Logger.d("requestAddressDelete onErrorResponse " + message);
                if (isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                ToastUtils.showMessage(AddressListActivity.this, getString(R.string.address_delete_failed));
            }

            @Override
            public void onSuccess(AddressModel.AddressReturn addressReturn) {
                Logger.d("requestAddressDelete onResponse " + addressReturn.toString());

                if (isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                removeAddress(addressId, addressReturn.getAddress());
            }
        });
    }


    /**
     * Every deletion resets the stored default address id. In select mode, deleting the caller's
     * selected address also drops addressData, sets addressDeleted for onBackPressed and posts the
     * old model with the deletion flag true.
     */
    public final void clearDefaultAddress(int addressId) {
        AppConfig.getInstance().setDefaultAddressId("");
        if (addressMode != ADDRESS_MODE_SELECT) {
            return;
        }
        if (addressData != null && addressId == addressData.getId()) {
            Logger.d("updateDefault addressId = " + addressId);
            AddressModel oldDefaultModel = addressData;
            addressData = null;
            addressDeleted = true;
            EventBus.getDefault().post(new AddressUpdateEvent(true, oldDefaultModel));
        }
    }

    @Override
    public void initHeader(Header header) {
        header.setLeftIcon(R.drawable.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressListActivity.this.onBackPressed();
            }
        });
        header.setCenterText(R.string.address_admin, null);
        header.setmLeftViewWidth(getResources().getDimensionPixelSize(R.dimen.header_left_x_width));
    }

    @Override
    public void initData() {
        addressChanged = false;
        addressDeleted = false;
        // Example: addressFrom 0 gives mode 1 (manage), and addressFrom 2 gives mode 2 (select).
        addressMode = addressFrom == 0 ? ADDRESS_MODE_MANAGE : addressFrom;

        if (addressData != null) {
            country = addressData.getCountry();
        }
        // Falls back to the location helper when there is no incoming address or it has no
        // country.
        if (StringUtils.isEmpty(country)) {
            country = LocationHelper.getInstance().getCountry();
        }
        PurchaseHelper.init();

        // Starts the first fetch; its callback fills the list and sets the view state.
        requestAddressList();
    }

    @Override
    public void initView() {
        super.initView();

        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWaitDialogShowing()) {
                    requestAddressList();
                }
            }
        });
        // Creating the adapter here lets the item listener be attached at once; later fetches
        // reuse this adapter through setupAdapter's else branch.
        setupAdapter();
        if (adapter != null) {
            adapter.setListener(new OnAddressItemListener() {
                @Override
                public void onDeleteAddress(int addressId) {
                    showDeleteDialog(addressId);
                }

                @Override
                public void onSelectAddress(AddressModel addressModel) {
                    Logger.d("onAddressSelect");
                    selectAddress(addressModel);
                }

                @Override
                public void onEditAddress(AddressModel addressModel) {
                    CategoryNavigator.toEditAddress(AddressListActivity.this, addressModel);
                }
            });
        }
        submitButton.setOnSubmitClickListener(view -> onAddAddressClick(view));
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark);
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestAddressList();
                initView();
            }
        });
    }

    public final void setViewState(int state) {
        switch (state) {
            // 网络错误
            case STATE_NET_ERROR:
                noAddressLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.VISIBLE);
                break;
            // 没有地址
            case STATE_NO_ADDRESS:
                noAddressLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                break;
            // 地址存在
            case STATE_HAVE_ADDRESS:
                noAddressLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Applies an add or edit result locally: an added address goes to index 0 and an edited one
     * replaces its match in place. Other request codes leave the list as it is but still resync
     * the cache and the view.
     */
    public void updateAddressList(int requestCode, AddressModel addressModel) {
        if (addressModel == null) {
            return;
        }
        if (addressList == null) {
            addressList = new ArrayList<>();
        }
        if (requestCode == ADD_ADDRESS_REQUEST) {
            addressList.add(0, addressModel);
        } else if (requestCode == UPDATE_ADDRESS_REQUEST) {
            // falls back to the first position when the edited address is not in the list
            int index = 0;
            // Example: editing the address with id 7, found at position 2, gives remove(2) then
            // add(2, edited), so the order is kept.
            int position = 0;
            for (AddressModel dataModel : addressList) {
                if (dataModel.getId() == addressModel.getId()) {
                    index = position;
                    break;
                }
                position++;
            }
            // The size check avoids removing from an empty list; in that case the edited address
            // is simply inserted at 0.
            if (addressList.size() > 0) {
                addressList.remove(index);
            }
            addressList.add(index, addressModel);
        }
        mApplication.setAddresses(addressList);
        if (CollectionUtils.isEmpty(addressList)) {
            setViewState(STATE_NO_ADDRESS);
        } else {
            setViewState(STATE_HAVE_ADDRESS);
            markSelectedAddress();
            setupAdapter();
        }
    }

    /**
     * Only an OK result with data is handled: a returned address patches the list at once and
     * marks it changed, then the full list is fetched again from the server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AddressModel addressModel;
        Logger.d("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        if (resultCode == RESULT_OK && data != null) {
            addressModel = (AddressModel) data.getSerializableExtra("addressData");
            if (addressModel != null) {
                updateAddressList(requestCode, addressModel);
                addressChanged = true;
                EventBus.getDefault().post(new AddressUpdateEvent(false, addressModel));
            }
            requestAddressList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        AddressModel addressModel;
        Intent intent = new Intent();
        if (addressDeleted) {
            intent.putExtra("addressDelete", addressDeleted);
        } else if (addressChanged && addressData != null && !CollectionUtils.isEmpty(addressList)) {
            for (AddressModel dataModel : addressList) {
                if (dataModel.getId() == addressData.getId()) {
                    addressModel = dataModel;
                    intent.putExtra("addressData", addressModel);
                }
            }
        }
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initData, which reads addressFrom and addressData.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_address_list);

        // Order matters: the views are found, the header is set up, the data is initialised and
        // the first fetch is started, and then the listeners are attached.
        initViews();
        initHeader(headerView);
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // These page and activity tracking calls are paired with those in onResume.
        EventTracker.onPageEnd(getName());
        EventTracker.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(getName());
        EventTracker.onActivityResume(this);
    }
}
// Local Variables:
// indent-tabs-mode: nil
// tab-width: 4
// End:
