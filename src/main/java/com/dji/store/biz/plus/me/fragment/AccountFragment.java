/*
 * Builds and drives the account page: the header with avatar, name and membership card, coupon and
 * credit counts, pending orders, the device list, referral and support rows, and debug-only test
 * switches. onCreate injects services and registers with EventBus, onCreateView binds views
 * against an account layout kept in rootView, and onActivityCreated wires click listeners and
 * starts the coupon, credit, device and user-sync requests. Responses and app-wide changes come
 * back mostly as main-thread EventBus events, and each handler redraws one section after checking
 * that the host activity or fragment is still alive. onClick routes taps by view id and sends
 * signed-out users to login for the account-only rows. onStart and onResume refresh pending
 * orders, the phone number, referral visibility and the newcomer-event check.
 */
package com.dji.store.biz.plus.me.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dji.store.basic.common.views.CustomScrollView;
import com.dji.store.basic.communication.service.EventAction;
import com.dji.store.basic.communication.service.EventModel;
import com.dji.store.basic.communication.service.RNService;
import com.dji.store.basic.communication.service.UserOnlineManagerService;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.basic.ladder.constant.BuildConfigConstant;
import com.dji.store.basic.ladder.event.AccountMiniEvent;
import com.dji.store.basic.ladder.event.ExperimentsUpdateEvent;
import com.dji.store.basic.ladder.event.GrayButtonUpdateEvent;
import com.dji.store.basic.ladder.event.MessagesChangeEvent;
import com.dji.store.basic.ladder.event.NewSupportVisitedEvent;
import com.dji.store.basic.ladder.event.OperatingActivitiesEvent;
import com.dji.store.basic.ladder.event.OrderCacheUpdateEvent;
import com.dji.store.basic.ladder.event.OrderDjiCreditUpdateEvent;
import com.dji.store.basic.ladder.event.ProfileDeviceUpdateEvent;
import com.dji.store.basic.ladder.event.ShowNewUserCoupTabEvent;
import com.dji.store.basic.ladder.event.UserLoginEvent;
import com.dji.store.basic.ladder.event.UserLogoutEvent;
import com.dji.store.basic.ladder.model.DeviceListGraphQL;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.basic.ladder.model.OrderModel;
import com.dji.store.basic.ladder.model.SelectTips;
import com.dji.store.basic.ladder.model.UserIdentityBean;
import com.dji.store.basic.ladder.model.coupon.CoupAvailableModel;
import com.dji.store.basic.ladder.model.coupon.CouponMiniModel;
import com.dji.store.basic.ladder.model.coupon.CreditMiniModel;
import com.dji.store.basic.ladder.view.CircleImageView;
import com.dji.store.basic.ladder.view.HorDeviceListView;
import com.dji.store.basic.ladder.view.HorOrderListView;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.event.UserUpdateEvent;
import com.dji.store.biz.plus.me.SelectCardProfileView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountFragmentClickListener;
import unnamed.AccountFragmentItemListener;
import unnamed.AccountInitializer;
import unnamed.AlphaUpdateListener;
import unnamed.Analytics;
import unnamed.AnimUtils;
import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.ApiUrls;
import unnamed.AppPreferences;
import unnamed.AutoLoginLongClickListener;
import unnamed.BaseFragment;
import unnamed.CreditApi;
import unnamed.DebugToolHelper;
import unnamed.DensityUtils;
import unnamed.DeviceGraphQLListener;
import unnamed.DeviceListCallback;
import unnamed.DeviceListHandler;
import unnamed.DeviceUtils;
import unnamed.GrayReleaseManager;
import unnamed.HostConfig;
import unnamed.HttpClient;
import unnamed.IdentityManager;
import unnamed.LogUtils;
import unnamed.Navigator;
import unnamed.NewUserCouponCallback;
import unnamed.NewUserCouponManager;
import unnamed.NewUserCouponResponseCallback;
import unnamed.OrderListListener;
import unnamed.PageRouter;
import unnamed.PageTracker;
import unnamed.PhoneNumberListener;
import unnamed.PreferenceUtils;
import unnamed.ProfileProperties;
import unnamed.ReferralManager;
import unnamed.RegionManager;
import unnamed.RouterUtils;
import unnamed.SelectCardClickListener;
import unnamed.StringUtils;
import unnamed.UserDataSync;
import unnamed.UserManager;

/**
 *
 * 账户界面
 */
@Route(path = "/plus/AccountFragment")
public class AccountFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Header strip whose background and message icon switch between the plain and member styles in
     * updateSelectCard and resetHeaderStyle. It also forwards message-count taps to onClick.
     */
    @BindView(2671)
    public AccountHeaderLayout mAccountHeaderLayout;
    @BindView(2985)
    public CircleImageView imvUserHeader;
    @BindView(3616)
    public TextView txtUserName;
    /**
     * Set by refreshCoupons to the formatted count of available coupons, and cleared to empty text
     * when no user is signed in.
     */
    @BindView(3487)
    public TextView couponMini;
    /**
     * Set by refreshCoupons to the credit amount returned by CreditApi.fetchMini, and cleared when
     * no user is signed in.
     */
    @BindView(3489)
    public TextView creditMini;
    /**
     * Works together with mLayoutDevices and mDeviceViewInterval. loadDevices hides all three
     * before each request, and onDeviceListEvent shows the row again only for a non-empty list.
     */
    @BindView(2930)
    public com.dji.store.basic.ladder.view.HorDeviceListView mDeviceList;
    /**
     * Hidden in onActivityCreated. showOrders makes it visible again only when the cached order
     * list holds at least one order.
     */
    @BindView(2931)
    public com.dji.store.basic.ladder.view.HorOrderListView orderList;
    @BindView(2850)
    public View mDeviceViewInterval;
    @BindView(3041)
    public LinearLayout mLayoutDevices;
    @BindView(3553)
    public TextView mTxtDevices;
    @BindView(3542)
    public LinearLayout txtAddress;
    @BindView(3550)
    public LinearLayout txtCoupon;
    @BindView(3062)
    public LinearLayout layoutOnline;
    /**
     * Shown only in debug mode; outside debug mode onActivityCreated sets it to GONE but still
     * attaches its click listener.
     */
    @BindView(3076)
    public LinearLayout layoutTest;
    @BindView(3098)
    public LinearLayout couponTab;
    @BindView(3039)
    public LinearLayout layoutDebug;
    @BindView(3052)
    public LinearLayout layoutLogin;
    @BindView(3045)
    public LinearLayout layoutForum;
    @BindView(3044)
    public LinearLayout layoutFeedBack;
    @BindView(3042)
    public LinearLayout layoutDjiCredits;
    @BindView(3070)
    public LinearLayout layoutSet;
    @BindView(3585)
    public LinearLayout txtOrders;
    @BindView(2955)
    public ImageView imgArrowRight;
    /**
     * Receives the account coupon description from ShowNewUserCoupTabEvent before animateCouponTab
     * shows or hides couponTab.
     */
    @BindView(3488)
    public TextView txtCouponTab;
    @BindView(2753)
    public TextView autoLogin;
    /**
     * Debug switch. Its label and click listener are kept in step with the gray-release state by
     * updateGrayButton and by the GrayButtonUpdateEvent handler.
     */
    @BindView(3177)
    public TextView netGray;
    @BindView(3178)
    public TextView txtNoTrace;
    /**
     * Debug-only row whose label mirrors the pay-now flag in AppPreferences through
     * updatePayNowText.
     */
    @BindView(2885)
    public TextView txtPayNow;
    /**
     * Shadow under the header. updateSelectCard makes it visible only for identity 2, and
     * resetHeaderStyle hides it.
     */
    @BindView(2963)
    public ImageView mImgShadow;
    // 被邀请码
    @BindView(3067)
    public LinearLayout mLayoutReferral;
    /**
     * Visible until the "new_support_visited" preference becomes true; updateSupportRedDot
     * re-evaluates it.
     */
    @BindView(3407)
    public TextView mSupportRedDot;
    // Service
    @BindView(3408)
    public TextView mSupportTitle;
    /**
     * Filled by ARouter injection in onCreate. onResume and the event-container branch of onClick
     * call it, so it must not be used before onCreate has run.
     */
    @Autowired
    public RNService rnService;
    /**
     * Membership card. It starts hidden on every updateSelectCard call and is shown only for a
     * known identity other than 1.
     */
    @BindView(3337)
    public SelectCardProfileView mSelectCardProfileView;
    @BindView(2882)
    public ImageView mEventImageIv;
    @BindView(3104)
    public LinearLayout testLayout;
    @BindView(3063)
    public LinearLayout mLayoutParent;
    /**
     * Gets the member background for identities other than 1 and 2; resetHeaderStyle clears it
     * again.
     */
    @BindView(3092)
    public LinearLayout mLinearLogin;
    /**
     * Hidden until an operating-activities event carries a non-empty image URL. A tap then asks
     * rnService to open the newcomer event page.
     */
    @BindView(2881)
    public LinearLayout mEventContainerLayout;
    //用户信息
    public UserManager loginManager = UserManager.getInstance();
    /**
     * Holds the signed-in user copied from loginManager. It is null when signed out, and
     * updateUserInfo then leaves the header alone.
     */
    public DjiUserModel userModel;
    /**
     * Tracks clicks under the "me" page name for the trackClick calls in onClick.
     */
    public PageTracker pageTracker = new PageTracker("me");
    /**
     * Filled by ARouter in onCreate together with rnService.
     */
    @Autowired
    public UserOnlineManagerService mUserOnlineManagerService;
    @BindView(2831)
    public CustomScrollView mCustomScrollView;

    /**
     * Same value as View.VISIBLE. updateSelectCard passes it as a visibility to show the header
     * shadow.
     */
    public static final int ZERO_FLAG = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and kept in rootView; ButterKnife binds every field below
        // against this layout, not against the progress layout this method returns.
        rootView = inflater.inflate(R.layout.biz_plus_fragment_account, null);
        ButterKnife.bind(this, rootView);
        return inflater.inflate(com.dji.store.basic.ladder.R.layout.fragment_progress, container, false);
    }

    /**
     * Runs once the views are bound. It sets debug visibility, draws the header for the current
     * login state, attaches every click listener and starts the network refreshes.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtils.debug("onActivityCreated");
        // Test and debug rows are removed outside debug mode, but their listeners below are still
        // set so both builds share the same wiring.
        if(!BuildConfigConstant.getInstance().isDebugMode()){
            layoutTest.setVisibility(View.GONE);
            layoutDebug.setVisibility(View.GONE);
        }
        layoutTest.setOnClickListener(new AccountFragmentClickListener(this, 2));
        layoutDebug.setOnClickListener(new AccountFragmentClickListener(this, 3));
        layoutForum.setVisibility(View.GONE);
        // The header is drawn only while the fragment is attached and mContainer is set; otherwise
        // the name and avatar keep their layout defaults until a UserUpdateEvent arrives.
        if (isAdded() && mContainer != null) {
            if (loginManager.isLoggedIn()) {
                LogUtils.debug("initView isLogIn");
                // Placeholder text; updateUserInfo replaces it with the real user name whenever
                // loginManager.user is non-null.
                txtUserName.setText("Name");
                userModel = loginManager.user;
                updateUserInfo();
            } else {
                // Signed-out header: default avatar, login prompt, and userModel cleared so
                // updateUserInfo does nothing until login.
                imvUserHeader.setImageResource(R.mipmap.account_avatar);
                txtUserName.setText(R.string.login_tip);
                userModel = null;
            }
        }
        layoutLogin.setOnClickListener(this);
        txtOrders.setOnClickListener(this);
        txtAddress.setOnClickListener(this);
        txtCoupon.setOnClickListener(this);
        layoutDjiCredits.setOnClickListener(this);
        layoutForum.setOnClickListener(this);
        layoutFeedBack.setOnClickListener(this);
        layoutOnline.setOnClickListener(this);
        layoutSet.setOnClickListener(this);
        couponTab.setOnClickListener(this);
        mLayoutReferral.setOnClickListener(this);
        mAccountHeaderLayout.setOnMessageCountClickListener(this);
        mEventContainerLayout.setOnClickListener(this);
        // Debug-only tools. Gray-release, auto-login, no-trace and pay-now rows get their labels
        // and listeners here and nowhere in release mode.
        if (BuildConfigConstant.getInstance().isDebugMode()){
            testLayout.setVisibility(View.VISIBLE);
            updateGrayButton();
            autoLogin.setOnClickListener(new AccountFragmentClickListener(this, 5));
            autoLogin.setOnLongClickListener(AutoLoginLongClickListener.INSTANCE);
            FragmentActivity activity = getHostActivity();
            // Stores a helper bound to the host activity in a static field so the debug listeners
            // can reach it.
            DebugToolHelper.instance = new DebugToolHelper(activity);
            txtNoTrace.setOnClickListener(new AccountFragmentClickListener(this, 4));

            updatePayNowText();
            txtPayNow.setOnClickListener(new AccountFragmentClickListener(this, 6));
        }
        /*
         *  请求优惠券
         */
        AccountInitializer.Holder.INSTANCE.start();
        NewUserCouponManager callBack = NewUserCouponManager.Holder.INSTANCE;
        NewUserCouponCallback couponCallback = new NewUserCouponCallback(this);
        // The new-user coupon lookup runs only when the stored flag is true; with the flag absent
        // or false, couponCallback is told at once that no coupon is available.
        if (PreferenceUtils.getBoolean("dji_coupon_new_user", false)) {
            NewUserCouponResponseCallback responseCallback = new NewUserCouponResponseCallback(callBack, couponCallback);
            HashMap<String, String> params = new HashMap<>();
            params.put("country", RegionManager.getInstance().getCountry());
            params.put("language", RegionManager.getInstance().getLanguage());
            Handler handler = BaseApplication.mainHandler;
            params.put("device_id", DeviceUtils.getDeviceId());
            // Sends country, language and device id; the response goes through
            // NewUserCouponResponseCallback, which is given both the coupon manager and
            // couponCallback.
            ApiClient.get("api/v5/store_app/register_coupons/available", params, responseCallback, CoupAvailableModel.class);
        } else {
            couponCallback.onNotAvailable();
        }

        // Called whether or not a user is signed in, because refreshCoupons clears the counts
        // itself when nobody is signed in; requestCredits has no such check and is guarded here.
        refreshCoupons();

        if (loginManager.isLoggedIn()) {
            requestCredits();
        }
        // Always called; loadDevices hides the device section first and sends its request only for
        // a signed-in user.
        loadDevices();

        // Orders stay hidden until an OrderCacheUpdateEvent delivers a non-empty list to
        // showOrders.
        orderList.setVisibility(View.GONE);

        if (loginManager.isLoggedIn()) {
            UserDataSync.getInstance().refresh();
        }
        // Scroll callbacks go to AccountFragmentItemListener with this fragment and the argument
        // 2.
        mCustomScrollView.setOnScrollListener(new AccountFragmentItemListener(this, 2));

        updateSelectCard();
        // 初始化支持页面小红点
        updateSupportRedDot();
    }

    /** The membership card, drawn from the identity and card texts the app holds (IdentityManager). */
    public final void updateSelectCard() {
        // 更新卡片
        LinearLayout cardContainer = this.mSelectCardProfileView;
        // The card view may be null when this runs from an event before binding, so nothing is
        // touched in that case.
        if (cardContainer != null) {
            // Hiding the card and resetting the header first clears any style left over from an
            // earlier identity, so a user who drops to identity 1 or loses identity data sees the
            // plain header.
            mSelectCardProfileView.setVisibility(View.GONE);// 回退到普通用户样式
            resetHeaderStyle();// 重置顶部样式
            IdentityManager identityHolder = IdentityManager.Holder.INSTANCE;
            UserIdentityBean identity = identityHolder.identity;
            SelectTips tips = identityHolder.selectTips;

            // Both the identity and the card texts must be loaded; if either is missing, the plain
            // style set above stays.
            if (identity != null && tips != null) {
                int UserIdentify = identity.getUserIdentity();
                if (UserIdentify != 1) {
                    mSelectCardProfileView.setVisibility(View.VISIBLE);
                    // 更新数据
                    String title = "";
                    String underTitle = "";
                    String clickEventStr = "";
                    title = tips.getTitle(UserIdentify);
                    int underTitleTextSize = 14;
                    // Picks the action text, its size in sp and the analytics event per identity.
                    // For example, identity 3 gives the view-equity string at 14 sp and
                    // "click_me_card_view_select", while identity 2 gives the join string at 12
                    // sp. Any value outside 2 to 4 leaves the action text and event name empty at
                    // 14 sp.
                    switch (UserIdentify) {
                        case 2:
                            underTitle = getString(R.string.join_member);
                            underTitleTextSize = 12;
                            clickEventStr = "click_me_card_join_select";
                            break;
                        case 3:
                            underTitle = getString(R.string.view_equity);
                            clickEventStr = "click_me_card_view_select";
                            break;
                        case 4:
                            underTitle = getString(R.string.renew_special_price);
                            clickEventStr = "click_me_card_renew_select";
                            break;
                    }
                    // A missing title for this identity is shown as empty text.
                    if (title == null) {
                        title = "";
                    }

                    SelectCardProfileView profileView = this.mSelectCardProfileView;
                    profileView.titleText.setText(title);
                    profileView.actionText.setText(underTitle);
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size scales with the user's
                    // font setting.
                    profileView.actionText.setTextSize(2, (float)underTitleTextSize);

                    String finalClickEventStr = clickEventStr;
                    // The click listener receives the event name chosen above, so each identity
                    // reports its own tap event.
                    profileView.setOnItemClickListener(new SelectCardClickListener(this, finalClickEventStr));

                    // Identities other than 1 and 2 (3, 4 and any other value) get the member
                    // header: card background, transparent strip, white message icon, grey arrow
                    // and white name. Identity 2 keeps the plain header.
                    if (UserIdentify != 1 && UserIdentify != 2) {
                        mLinearLogin.setBackgroundResource(R.drawable.select_profile_header_bg);
                        mAccountHeaderLayout.setBackground(null);
                        mAccountHeaderLayout.setIcMessageResource(R.mipmap.ic_message_white);
                        imgArrowRight.setColorFilter(Color.parseColor("#767575"));
                        txtUserName.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        resetHeaderStyle();// 重置顶部样式
                    }

                    // Example: identity 2 yields ZERO_FLAG, which is VISIBLE, so the shadow shows;
                    // identity 3 or 4 yields GONE.
                    int imgShadowVisibility = UserIdentify != 2 ? View.GONE : ZERO_FLAG;
                    mImgShadow.setVisibility(imgShadowVisibility);
                }
            }
        }
    }

    /**
     * Restores the plain header: no login background, white strip, dark message icon, grey arrow
     * tint, dark name text and no shadow. It reads the colour through the base fragment's activity
     * field.
     */
    public final void resetHeaderStyle() {
        mLinearLogin.setBackground(null);
        mAccountHeaderLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        mAccountHeaderLayout.setIcMessageResource(R.mipmap.ic_message);
        imgArrowRight.setColorFilter(Color.parseColor("#9FA3A6"));
        txtUserName.setTextColor(Color.parseColor("#3B3E40"));
        mImgShadow.setVisibility(View.GONE);
    }

    /**
     * Redraws the name from userModel and does nothing when no user is held or the fragment is not
     * attached.
     */
    public final void updateUserInfo() {
        if (userModel == null || !isAdded()) {
            return;
        }

        // Always sets the bundled default avatar; no remote picture is loaded here.
        imvUserHeader.setImageResource(com.dji.store.basic.ladder.R.mipmap.account_avatar);
        txtUserName.setText(userModel.getUserName());
    }


    /**
     * Single click handler for the rows registered in onActivityCreated and onDeviceListEvent,
     * told apart by view id. Account-only rows follow one pattern: signed in, open the page with a
     * slide-left transition; signed out, log the event and open the login page.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Coupon tab. A signed-in user is sent to the profile page with argument 1 and a "profile"
        // click is tracked; a signed-out user goes to login.
        if (id == R.id.llCouponTab) {
            Analytics.trackEvent("coupon_account_banner");
            if (UserManager.getInstance().isLoggedIn()) {
                getHostActivity();
                Analytics.trackEvent("click_nearby_my_modify");
                PageRouter.toProfile(activity, 1);
                pageTracker.trackClick("profile", null);
                if (activity != null) {
                    activity.overridePendingTransition(
                            com.dji.store.basic.ladder.R.anim.push_left_in, com.dji.store.basic.ladder.R.anim.push_left_out);
                }
            } else {
                Analytics.trackEvent("click_to_login_page");
                Navigator.toLogin(activity);
                PageTracker.logEvent("me_show_login", null);
            }
        } else if (id == R.id.layout_login) {

            // The login-attempt event is logged only for signed-out users, before the branch below
            // decides where to go.
            if (!loginManager.isLoggedIn()) {
                Analytics.trackEvent("me_login");
            }

            if (UserManager.getInstance().isLoggedIn()) {
                getHostActivity();
                Analytics.trackEvent("click_nearby_my_modify");
                PageRouter.toProfile(activity, 1);
                if (activity != null) {
                    activity.overridePendingTransition(
                            com.dji.store.basic.ladder.R.anim.push_left_in, com.dji.store.basic.ladder.R.anim.push_left_out);
                }
            } else {
                Analytics.trackEvent("click_to_login_page");
                Navigator.toLogin(activity);
                PageTracker.logEvent("me_show_login", null);
            }
        } else if (id == R.id.txt_orders) {
            pageTracker.trackClick("order_list", null);
            Analytics.trackEvent("me_myorder_forcall");
            if (UserManager.getInstance().isLoggedIn()) {
                Navigator.toOrderList(activity);
                if (activity != null) {
                    activity.overridePendingTransition(
                            com.dji.store.basic.ladder.R.anim.push_left_in, com.dji.store.basic.ladder.R.anim.push_left_out);
                }
            } else {
                Analytics.trackEvent("click_to_login_page");
                Navigator.toLogin(activity);
                PageTracker.logEvent("me_show_login", null);
            }
        } else if (id == R.id.txt_address) {
            pageTracker.trackClick("address_list", null);
            Analytics.trackEvent("me_address");
            if (UserManager.getInstance().isLoggedIn()) {
                BaseActivity baseActivity = activity;
                // The address list is opened by route path in the purchase group, with the host
                // activity as context.
                RouterUtils.build("/purchase/AddressListActivity", "purchase").navigation(baseActivity);
                if (activity != null) {
                    activity.overridePendingTransition(
                            com.dji.store.basic.ladder.R.anim.push_left_in, com.dji.store.basic.ladder.R.anim.push_left_out);
                }
            } else {
                Analytics.trackEvent("click_to_login_page");
                Navigator.toLogin(activity);
                PageTracker.logEvent("me_show_login", null);
            }
        } else if (id == R.id.txt_coupon) {
            pageTracker.trackClick("coupon_list", null);
            Analytics.trackEvent("me_coupon");
            if (UserManager.getInstance().isLoggedIn()) {
                PageRouter.toCouponList(activity);
                if (activity != null) {
                    activity.overridePendingTransition(
                            com.dji.store.basic.ladder.R.anim.push_left_in, com.dji.store.basic.ladder.R.anim.push_left_out);
                }
            } else {
                Analytics.trackEvent("click_to_login_page");
                Navigator.toLogin(activity);
                PageTracker.logEvent("me_show_login", null);
            }
        } else if (id == R.id.layout_dji_credits) {
            pageTracker.trackClick("dji_credit", null);
            Analytics.trackEvent("me_djicredit");
            if (UserManager.getInstance().isLoggedIn()) {
                // The credits page is opened with the URL that ApiConfig supplies.
                Navigator.toCredits(activity, ApiConfig.INSTANCE.getCreditsUrl());
                if (activity != null) {
                    activity.overridePendingTransition(
                            com.dji.store.basic.ladder.R.anim.push_left_in, com.dji.store.basic.ladder.R.anim.push_left_out);
                }
            } else {
                Analytics.trackEvent("click_to_login_page");
                Navigator.toLogin(activity);
                PageTracker.logEvent("me_show_login", null);
            }
        } else if (id == R.id.layout_forum) {
            Analytics.trackEvent("me_forum");
            BaseActivity baseActivity = activity;
            RouterUtils.build("/plus/ForumActivity", "plus").navigation(baseActivity);
        } else if (id == R.id.layout_feedback) {
            getContext();
            Analytics.trackEvent("me_feedback");
            Navigator.toFeedback(getHostActivity());
        } else if (id == R.id.layout_online) {
            pageTracker.trackClick("service_support", null);
            Analytics.trackEvent("me_support");
            Navigator.toSupport(activity);
        } else if (id == R.id.layout_set) {
            pageTracker.trackClick("settings", null);
            Analytics.trackEvent("me_setting");
            BaseActivity baseActivity2 = activity;
            RouterUtils.build("/plus/UserSetActivity", "plus").navigation(baseActivity2);
        } else if (id == R.id.flMessage) {
            pageTracker.trackClick("message_icon_tapped", null);
            Analytics.trackEvent("djistore_me_message_remind");
            Navigator.toMessages(activity);
        } else if (id == R.id.layout_devices) {
            pageTracker.trackClick("device_list", null);
            Analytics.trackEvent("click_all_device");
            // Opens the shared React Native screen with module name "MyDeviceList". This row only
            // gets this listener after a non-empty device list has arrived.
            Postcard jj = RouterUtils.build("/app/ReactNative", "app");
            jj.withString("moduleName", "MyDeviceList");
            jj.navigation(getHostActivity());
        } else if (id == R.id.layout_referral) {
            if (!UserManager.getInstance().isLoggedIn()) {
                Analytics.trackEvent("click_to_login_page");
                Navigator.toLogin(activity);
                PageTracker.logEvent("me_show_login", null);
            } else {
                // The referral page opens only after ReferralManager has loaded referral info; the
                // slide transition below is applied in either case.
                if (ReferralManager.getInstance().referralInfo != null) {
                    Navigator.toReferral(activity, ReferralManager.getInstance().referralInfo);
                }
                if (activity != null) {
                    activity.overridePendingTransition(
                            com.dji.store.basic.ladder.R.anim.push_left_in, com.dji.store.basic.ladder.R.anim.push_left_out);
                }
            }
        } else if (id == R.id.event_container_layout) {
            // Tap on the operating-activities banner asks the React Native side to show the
            // "newcomer" event page.
            EventModel eventModel = new EventModel("newcomer", null);
            rnService.sendEvent(EventAction.SHOW_APP_EVENT_PAGE, eventModel);
        } else {
            // Any registered view without a branch here crashes the app, so a new clickable row
            // needs its own case.
            throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Runs before the view exists. It injects the ARouter services used in onResume and onClick
     * and starts EventBus delivery, which lasts until onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        LogUtils.debug("AccountFragment onCreate");
        // EventBus throws EventBusException when a subscriber registers twice, and that error is
        // ignored so a repeated onCreate does not crash.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException event) {

        }
    }

    /**
     * On each start, requests the first page of pending orders and, when needed, the user's phone
     * number.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug("requestOrderList");
        // With base URL B the request goes to B + "orders?page=1&per_page=20&status=pending", i.e.
        // up to 20 pending orders; OrderListListener handles the reply.
        String orderListUrl = ApiConfig.INSTANCE.getApiBaseUrl() + "orders?page=1&per_page=20";
        String params = "&status=pending";
        HttpClient.get(StringUtils.concat(orderListUrl, params), new OrderListListener(this));
        // The phone lookup runs only for a signed-in user in a region that needs a phone number
        // and only while the stored number is empty.
        if (this.loginManager.isLoggedIn() && RegionManager.getInstance().needsPhoneNumber() && TextUtils.isEmpty(this.loginManager.getPhoneNumber())) {
            LogUtils.debug("requestPhoneNumber");
            JSONObject object = null;
            try {
                // The token is pasted into the JSON text: token abc gives {"token":"abc"} and a
                // null token gives the text "null". A token containing a quote or backslash makes
                // parsing fail, object stays null and no request is sent.
                object = new JSONObject(String.format("{\"token\":\"%s\"}", this.loginManager.getToken()));
            } catch (JSONException e) {
            }
            if (object != null) {
                // Posts the token to the apprest token endpoint on HostConfig's base URL;
                // PhoneNumberListener receives the answer.
                HttpClient.postJson(new HostConfig().getBaseUrl() + "apis/apprest/v1/token", object, new PhoneNumberListener(this));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stops EventBus delivery registered in onCreate; without it the bus would keep this fragment
     * as a subscriber.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("onDestroyView");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.debug("onDestroyView");

    }

    /**
     * Skips the update when the host activity is finishing or destroyed; a null host activity
     * still falls through to showOrders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(OrderCacheUpdateEvent event) {
        if (getHostActivity() != null && (getHostActivity().isDestroyed() || getHostActivity().isFinishing())) {
            return;
        }
        showOrders(event.getOrders());
    }

    public void showOrders(OrderModel.OrderListReturn orders) {
        // The list is handed over even when null or empty, then the visibility below decides
        // whether it shows.
        orderList.setOrders(orders);
        if (orders == null || orders.getOrders() == null || orders.getOrders().size() == 0) {
            orderList.setVisibility(View.GONE);
        } else {
            orderList.setVisibility(View.VISIBLE);
            // The item listener is set again on each non-empty update, using
            // AccountFragmentItemListener with argument 1.
            orderList.setOnItemClickListener(new AccountFragmentItemListener(this, 1));
        }
    }

    //用户信息更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserUpdateEvent event) {
        // Re-reads the user from the shared loginManager rather than from the event, then redraws
        // the name and the membership card.
        LogUtils.debug("UserUpdateEvent");
        userModel = loginManager.user;
        updateUserInfo();
        updateSelectCard();
    }

    //用户设备列表数据更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceListEvent(ProfileDeviceUpdateEvent event) {
        // Device updates are dropped when there is no host activity or it is finishing or
        // destroyed.
        if (getHostActivity() == null) {
            return;
        }

        if (getHostActivity().isDestroyed() || getHostActivity().isFinishing()) {
            return;
        }
        List<DeviceListGraphQL.Item> deviceItemList = event.getDeviceItemList();

        if (deviceItemList != null && !deviceItemList.isEmpty()) {

            // Records the device count as a profile property, for example 2 for two devices.
            ProfileProperties.set("my_device_count", deviceItemList.size());
            List<String> list = new ArrayList<>();
            for (DeviceListGraphQL.Item item : deviceItemList){
                list.add(item.getSlug());
            }
            Gson deviceGson = new Gson();
            // Stores the device slugs as a JSON array; two devices with slugs a and b give
            // ["a","b"].
            String deviceName = deviceGson.toJson(list);
            ProfileProperties.set("my_device_name", deviceName);

            mLayoutDevices.setVisibility(View.VISIBLE);
            mDeviceViewInterval.setVisibility(View.VISIBLE);
            // Locale.US keeps the count in ASCII digits; two devices give the my-devices string
            // followed by "(2)".
            mTxtDevices.setText(String.format(Locale.US, "%s(%d)", getString(R.string.my_devices),
                    deviceItemList.size()));
            mDeviceList.setDeviceList(deviceItemList);
            mDeviceList.setOnItemClickListener(new AccountFragmentItemListener(this, 0));

            // The devices row becomes clickable only here, so onClick's device branch runs only
            // after a non-empty list.
            mLayoutDevices.setOnClickListener(this);
        } else {
            mDeviceList.setVisibility(View.GONE);
            mLayoutDevices.setVisibility(View.GONE);
            mDeviceViewInterval.setVisibility(View.GONE);
        }
    }

    /**
     * A fresh login refetches devices; loadDevices hides the old list before requesting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(UserLoginEvent event) {
        loadDevices();
    }

    /**
     * On logout every account-only section and the card are hidden and the header goes back to the
     * plain style.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogoutEvent(UserLogoutEvent event) {
        mDeviceList.setVisibility(View.GONE);
        mDeviceViewInterval.setVisibility(View.GONE);
        mLayoutDevices.setVisibility(View.GONE);
        orderList.setVisibility(View.GONE);
        mSelectCardProfileView.setVisibility(View.GONE);
        resetHeaderStyle();// 重置顶部样式
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ShowNewUserCoupTabEvent event) {
        // The description is updated only when the event carries detail; otherwise the old text
        // stays while the tab is still shown or hidden.
        if (event.getDetail() != null) {
            // A null description is shown as empty text.
            txtCouponTab.setText(event.getDetail().getAccount_coupon_desc() != null
                    ? event.getDetail().getAccount_coupon_desc() + "" : "");
        }
        animateCouponTab(event.isShow());
    }

    /**
     * 灰度按钮监听广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(GrayButtonUpdateEvent event) {
        // A gray event sets the on-state label and listener directly; otherwise updateGrayButton
        // re-reads GrayReleaseManager, which may still report gray enabled.
        if (event.isGray()) {
            netGray.setText("关闭灰度");
            netGray.setOnClickListener(new AccountFragmentClickListener(this, 1));
        } else {
            updateGrayButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(AccountMiniEvent event) {
        // Coupon and credit counts are reloaded whenever an AccountMiniEvent is posted.
        refreshCoupons();
    }

    /**
     * Loads the coupon count and credit balance through two independent requests, each with its
     * own callback and liveness check.
     */
    public final void refreshCoupons() {
        //获取优惠券数量和dji credit
        if (loginManager.isLoggedIn()) {

            //获取可用优惠券数量

            ApiClient.Callback setCountCallBack = new ApiClient.Callback() {
                @Override
                public void onSuccess(Object result) {
                    CouponMiniModel model = (CouponMiniModel) result;
                    // The reply can arrive after the fragment is gone, so it is dropped without a
                    // host activity or while detached; otherwise the count is stored as a profile
                    // property and formatted into couponMini.
                    if (getHostActivity() == null || !isAdded()) {
                        return;
                    }
                    ProfileProperties.set("coupon", model.getAvailable_quantity());
                    couponMini.setText(String.format(getResources().getString(R.string.coupon_available_count), model.getAvailable_quantity()));
                }
            };

            HashMap<String, String> params = new HashMap<>();
            params.put("country", RegionManager.getInstance().getCountry());
            params.put("language", RegionManager.getInstance().getLanguage());
            // Sends country and language; the reply is parsed into CouponMiniModel before
            // onSuccess gets it.
            ApiClient.get("api/v5/coupons/available_quantity", params, setCountCallBack, CouponMiniModel.class);

            CreditApi.fetchMini(new ApiClient.Callback() {
                      @Override
                      public void onSuccess(Object result) {
                          CreditMiniModel model = (CreditMiniModel) result;
                          // The credit reply is applied only while the fragment is not detached,
                          // has a context and still has its bound view.
                          if (!isDetached() && getContext() != null && creditMini != null) {
                              ProfileProperties.set("dji_credit", model.getCredits());
                              creditMini.setText(model.getCredits());
                          }
                      }
                  }
            );
        } else {
            // Signed out: both counts are emptied instead of requested.
            couponMini.setText("");
            creditMini.setText("");
        }
    }


    /**
     * Hides the device row, divider and list first, so signed-out users or a failed request leave
     * the section hidden.
     */
    public final void loadDevices() {
        mDeviceList.setVisibility(View.GONE);
        mDeviceViewInterval.setVisibility(View.GONE);
        mLayoutDevices.setVisibility(View.GONE);
        if (loginManager.isLoggedIn()) {
            DeviceListCallback callback = new DeviceListCallback(this);
            DeviceListHandler deviceHandler = new DeviceListHandler(callback);
            // The GraphQL URL comes from ApiUrls; the reply passes from DeviceGraphQLListener to
            // DeviceListHandler and then to DeviceListCallback, which holds this fragment.
            String url = ApiUrls.build(0, new StringBuilder(), "graphql");
            JSONObject object = new JSONObject();
            try {
                // Asks for each device's type name, name, nickname, cover, serial number and slug;
                // the slug is what onDeviceListEvent records.
                object.put("query",
                        "query MyCenterDevices {\nmyDevices{\n__typename\nname\nnickName\ncover\nsn\nslug\n}\n}");
                // An exception while building or sending the request is ignored, and the section
                // stays hidden.
                HttpClient.post(url, object, new DeviceGraphQLListener(deviceHandler));
            } catch (Exception e) {
            }
        }
    }

    /**
     * 紧急灰度开关
     */
    public final void updateGrayButton() {
        // Off state: the on label with listener argument 0. On state: the off label with argument
        // 1, the same pair GrayButtonUpdateEvent sets.
        if (!GrayReleaseManager.Holder.INSTANCE.isGrayEnabled()) {
            netGray.setText("打开灰度");
            netGray.setOnClickListener(new AccountFragmentClickListener(this, 0));
        } else {
            netGray.setText("关闭灰度");
            netGray.setOnClickListener(new AccountFragmentClickListener(this, 1));
        }
    }

    /**
     * 获取dji credit
     */
    public final void requestCredits() {

        // The URL doubles as the preference key, so the cached JSON is stored and read under base
        // URL + "credits".
        final String creditsUrl = ApiConfig.INSTANCE.getApiBaseUrl() + "credits";
        HttpClient.get(creditsUrl, new HttpClient.Listener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.debug("requestCreditRecords onErrorResponse " + error);
            }

            @Override
            public void onResponse(Object result) {
                JSONObject response = (JSONObject) result;
                LogUtils.debug("requestCreditRecords onResponse " + response);
                // The raw JSON reply is cached only while the fragment is attached; errors are
                // only logged and the old cache is kept.
                if (isAdded()) {
                    AppPreferences.INSTANCE.putString(creditsUrl, response.toString());
                }

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(OrderDjiCreditUpdateEvent event) {
        LogUtils.debug("OrderDjiCreditUpdateEvent");
        requestCredits();
    }

    /**
     * Shows or hides couponTab and, when showing, plays a slide and fade-in.
     */
    public void animateCouponTab(boolean canAnim) {
        if (canAnim) {
            couponTab.setVisibility(View.VISIBLE);
        } else {
            couponTab.setVisibility(View.GONE);
        }

        if (canAnim) {
            // Alpha starts at 0 so the fade-in below begins from invisible.
            couponTab.setAlpha(0);
            AnimUtils.Builder animEdit = new AnimUtils.Builder();
            Animator[] animators = new Animator[2];
            // The slide uses 0 and 36 dp converted to pixels for the current screen density.
            animators[0] = AnimUtils.translationY(couponTab, 0, DensityUtils.dp2px(getContext(), 36));
            // 渐显动画
            ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0F, 1.0F);
            fadeIn.addUpdateListener(new AlphaUpdateListener(couponTab));
            // Fade lasts 300 ms; AlphaUpdateListener applies each animated value to couponTab.
            fadeIn.setDuration(300L);
            animators[1] = fadeIn;
            animEdit.animators.addAll(Arrays.asList(animators));
            animEdit.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessagesChangeEvent event) {
        // Unread message count goes straight to the header badge.
        mAccountHeaderLayout.setMessageCount(event.getCount());
    }

    /**
     * Re-checks referral visibility, reports the page view and asks the React Native side to check
     * the newcomer event on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The referral row needs both the ReferralManager flag and the region's referral setting.
        if (ReferralManager.getInstance().referralEnabled && RegionManager.getInstance().isReferralEnabled()) {
            mLayoutReferral.setVisibility(View.VISIBLE);
        } else {
            mLayoutReferral.setVisibility(View.GONE);
        }
        // Page view is reported under the class's simple name, "AccountFragment".
        Analytics.trackPage(this.getClass().getSimpleName());//埋点
        String userName = txtUserName.getText().toString();
        EventModel model = new EventModel("newcomer", null);
        // Requires rnService, which onCreate injected.
        rnService.sendEvent(EventAction.CHECK_EVENT, model);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExperimentListUpdate(ExperimentsUpdateEvent event) {
        updateSupportRedDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewSupportVisited(NewSupportVisitedEvent event) {
        updateSupportRedDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOperatingActivitiesValid(OperatingActivitiesEvent event) {

        // An empty or null payload is ignored and the banner keeps its current state.
        if (TextUtils.isEmpty(event.getJsonStr())) {
            return;
        }

        String jsonStr = event.getJsonStr();
        // The payload must be a JSON object; its "image" value decides the banner: a non-empty URL
        // shows it and loads the picture with Glide, anything else hides it.
        String imageUrl = JSON.parseObject(jsonStr).getString("image");
        if (!TextUtils.isEmpty(imageUrl)) {
            mEventContainerLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUrl)
                    .into(mEventImageIv);
        } else {
            mEventContainerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the support dot until the visited preference is set; it defaults to false, so a fresh
     * install shows the dot.
     */
    public final void updateSupportRedDot() {
        boolean newSupportVisited = PreferenceUtils.getBoolean("new_support_visited", false);
        if (!newSupportVisited) {
            mSupportRedDot.setVisibility(View.VISIBLE);
        } else {
            mSupportRedDot.setVisibility(View.GONE);
        }

        // The support title is reset to the same string on every call.
        mSupportTitle.setText(R.string.support_v1_title);
    }

    /**
     * Label for the debug pay-now switch, taken from the AppPreferences flag each time it is
     * called.
     */
    public final void updatePayNowText() {
        if (AppPreferences.INSTANCE.isPayNowEnabled()) {
            txtPayNow.setText("花呗立付:开");
        } else {
            txtPayNow.setText("花呗立付:关");
        }
    }
}
