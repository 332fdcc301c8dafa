/*
 * Shows the user's coupons as available, used and expired lists, switched by a radio group that
 * shares one ListView and one empty-state text and image. loadData runs initData, which selects
 * the Available tab, attaches the available adapter with any codes from couponNewCodes, and starts
 * the coupon request; then initView registers the tab listener. The request callback stores all
 * three lists and refreshes only the Available view. The other tabs read the stored lists, and
 * build their adapters, when they are selected.
 */
package com.dji.store.biz.purchase.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.LoadDataActivity;
import com.dji.store.basic.ladder.model.CouponModel;
import com.dji.store.basic.ladder.model.coupon.CoupResultModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.ApiClient;
import unnamed.AvailableCouponAdapter;
import unnamed.CategoryNavigator;
import unnamed.CouponApi;
import unnamed.ExpiredCouponAdapter;
import unnamed.Logger;
import com.dji.store.biz.purchase.R;
import unnamed.UsedCouponAdapter;

@Route(path = "/purchase/CouponListActivity")
public class CouponListActivity extends LoadDataActivity {

    /**
     * All three lists stay null until the coupon request succeeds and are replaced as a whole on
     * each success; null and empty lists both show the empty state.
     */
    public List<CouponModel> availableCoupons;
    public List<CouponModel> usedCoupons;
    public List<CouponModel> expiredCoupons;

    public RadioGroup radioGroupType;
    public RadioButton radioAvailable;
    public RadioButton radioUsed;
    public RadioButton radioExpired;

    public ListView couponListView;
    public TextView noCouponText;
    public ImageView noCouponImage;

    /**
     * The available adapter is built in initData; the used and expired adapters are built the
     * first time their tab is selected with a non-empty list.
     */
    public AvailableCouponAdapter availableAdapter;
    public UsedCouponAdapter usedAdapter;
    public ExpiredCouponAdapter expiredAdapter;

    /**
     * Filled by ARouter injection from the intent extra of the same name; null when the caller
     * passed none.
     */
    @Autowired
    CoupResultModel couponNewCodes;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills couponNewCodes from the launching intent through the generated injector.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_activity_coupon_list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initViews() {
        // Binds the views that initData, initView and updateAvailableCouponView all dereference
        // without null checks.
        radioAvailable = (RadioButton) findViewById(R.id.radio_btn_available);
        radioUsed = (RadioButton) findViewById(R.id.radio_btn_used);
        radioExpired = (RadioButton) findViewById(R.id.radio_btn_expired);
        radioGroupType = ((RadioGroup) findViewById(R.id.radio_group_type));
        couponListView = ((ListView) findViewById(R.id.coupon_list_view));
        noCouponText = ((TextView) findViewById(R.id.txt_no_coupon));
        noCouponImage = ((ImageView) findViewById(R.id.ivNoCoupon));
    }

    @Override
    public void loadData() {
        // initData runs first, so its radioGroupType.check happens before initView attaches the
        // change listener and does not trigger the tab-switch logic.
        initData();
        initView();
    }

    @Override
    public View createHeaderView() {
        // The title bar's action icon opens the coupon help page through CategoryNavigator, then
        // reports the click to the Sensors analytics helper.
        return createTitleBarWithAction(getString(R.string.coupon_my),
                R.drawable.coupon_use_helper,
                new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        CategoryNavigator.openUrl(CouponListActivity.this, "https://store.example/pages/help-center-coupon");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    @Override
    public void initData() {
        radioGroupType.check(R.id.radio_btn_available);
        // On a first load availableCoupons is still null here; the request started below later
        // hands the real list to this adapter through updateAvailableCouponView.
        this.availableAdapter = new AvailableCouponAdapter(this, this.availableCoupons);
        // Codes are passed only when both the injected model and its code list are non-null.
        if (couponNewCodes != null && couponNewCodes.getCoupons_codes() != null) {
            availableAdapter.setNewCouponCodes(couponNewCodes.getCoupons_codes());
        }
        couponListView.setAdapter(this.availableAdapter);

        // Started after the adapter is attached, because the success path calls
        // availableAdapter.setCoupons and would fail on a null adapter.
        requestMyCoupons();
    }

    @Override
    public void initView() {
        radioGroupType
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each branch follows one pattern. A non-empty list hides the empty state,
                        // shows the list, builds the tab's adapter on first use or refreshes it
                        // with the current list, and attaches it. A null or empty list shows that
                        // tab's message instead. For example, choosing Used before the request
                        // returns finds usedCoupons null, so it shows coupon_no_used with the
                        // image and hides the list.
                        if (checkedId == R.id.radio_btn_available) {
                            if (availableCoupons != null && !availableCoupons.isEmpty()) {
                                noCouponText.setVisibility(View.GONE);
                                noCouponImage.setVisibility(View.GONE);
                                couponListView.setVisibility(View.VISIBLE);
                                if (availableAdapter == null) {
                                    availableAdapter =
                                            new AvailableCouponAdapter(CouponListActivity.this,
                                                    availableCoupons);
                                } else {
                                    availableAdapter.setCoupons(availableCoupons);
                                }
                                couponListView.setAdapter(availableAdapter);
                            } else {
                                noCouponText.setText(R.string.coupon_no_available);
                                noCouponText.setVisibility(View.VISIBLE);
                                noCouponImage.setVisibility(View.VISIBLE);
                                couponListView.setVisibility(View.GONE);
                            }
                        } else if (checkedId == R.id.radio_btn_used) {
                            if (usedCoupons != null && !usedCoupons.isEmpty()) {
                                noCouponText.setVisibility(View.GONE);
                                noCouponImage.setVisibility(View.GONE);
                                couponListView.setVisibility(View.VISIBLE);
                                if (usedAdapter == null) {
                                    usedAdapter = new UsedCouponAdapter(CouponListActivity.this,
                                            usedCoupons);
                                } else {
                                    usedAdapter.setCoupons(usedCoupons);
                                }
                                couponListView.setAdapter(usedAdapter);
                            } else {
                                noCouponText.setText(R.string.coupon_no_used);
                                noCouponText.setVisibility(View.VISIBLE);
                                noCouponImage.setVisibility(View.VISIBLE);
                                couponListView.setVisibility(View.GONE);
                            }
                        } else if (checkedId == R.id.radio_btn_expired) {
                            if (expiredCoupons != null && !expiredCoupons.isEmpty()) {
                                noCouponText.setVisibility(View.GONE);
                                noCouponImage.setVisibility(View.GONE);
                                couponListView.setVisibility(View.VISIBLE);
                                if (expiredAdapter == null) {
                                    expiredAdapter =
                                            new ExpiredCouponAdapter(
                                                    CouponListActivity.this, expiredCoupons);
                                } else {
                                    expiredAdapter.setCoupons(expiredCoupons);
                                }
                                couponListView.setAdapter(expiredAdapter);
                            } else {
                                noCouponText.setText(R.string.coupon_no_expired);
                                noCouponText.setVisibility(View.VISIBLE);
                                noCouponImage.setVisibility(View.VISIBLE);
                                couponListView.setVisibility(View.GONE);
                            }
                        }
                        // Runs after every selection, including IDs that match no branch, to
                        // report the change to analytics.
                        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                    }
                });
    }

    public final void requestMyCoupons() {
        CouponApi.getMyCoupons(new ApiClient.ResponseCallback<CouponModel.CouponClassify>() {
            @Override
            public void onError(final int status, final String msg) {
                super.onError(status, msg);
                Logger.log("requestMyCoupon onErrorResponse " + msg);
                // Skips UI updates once the activity is finishing, since the response can arrive
                // after the screen is closing.
                if (!isFinishing()) {
                    showNotifyToast(R.string.get_failed);
                    showFailView();
                }
            }

            @Override
            public void onSuccess(CouponModel.CouponClassify couponResponse) {
                Logger.log("requestMyCoupon onSuccessResponse " + couponResponse);

                if (!isFinishing()) {
                    // A null body is handled like an error, with the failure toast and the failure
                    // view.
                    if (couponResponse != null) {
                        availableCoupons = couponResponse.getCan_use();
                        usedCoupons = couponResponse.getUsed();
                        expiredCoupons = couponResponse.getExpire();

                        // Only the Available view is refreshed here; the used and expired lists
                        // are read when their tabs are next selected.
                        updateAvailableCouponView();
                        showContentView();
                    } else {
                        showNotifyToast(R.string.get_failed);
                        showFailView();
                    }
                }
            }
        });
    }

    /**
     * Mirrors the Available branch of the tab listener but always reuses availableAdapter, which
     * initData must have created before a non-empty list arrives.
     */
    public final void updateAvailableCouponView() {
        if (availableCoupons == null || availableCoupons.isEmpty()) {
            noCouponText.setText(R.string.coupon_no_available);
            noCouponText.setVisibility(View.VISIBLE);
            noCouponImage.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.GONE);
        } else {
            noCouponText.setVisibility(View.GONE);
            noCouponImage.setVisibility(View.GONE);
            couponListView.setVisibility(View.VISIBLE);
            availableAdapter.setCoupons(availableCoupons);
        }
    }
}
