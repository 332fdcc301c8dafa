package com.dji.store.basic.ladder.base.fragment;

import com.dji.store.basic.ladder.R;
import com.dji.store.basic.ladder.base.activity.BaseWebActivity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.AlipayService;
import com.dji.store.basic.ladder.event.LoginDjiEvent;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.basic.ladder.model.H5CommandModel;
import com.amap.api.maps.model.LatLng;
import com.dji.store.basic.ladder.webview.CustomWebView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseFragment;
import unnamed.CategoryNavigator;
import unnamed.CookieUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import unnamed.EventTracker;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.RefreshLayoutHelper;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UrlUtils;
import unnamed.UserManager;
import unnamed.WebScriptRunner;

/**
 * 带 Web 的 Fragment
 * <p>
 * 主要功能: Cookie 同步、支付宝支付、WebView 刷新、WebView 视频全屏播放、H5 调用 Native 的处理
 */
public class BaseWebFragment extends BaseFragment {

    public FrameLayout headerLayout;    //标题栏布局
    /**
     * Bound in onCreateView and set to null in onDestroy, so code that can run after destruction,
     * such as onLoginChanged, checks it first.
     */
    public CustomWebView webView;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public FrameLayout videoLayout;  //网页视频播放布局
    /**
     * The full-screen view the WebView handed over for video, held together with
     * customViewCallback; both are non-null only while a video is shown, and onHideCustomView
     * needs both to undo it.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Read once from LocationHelper when the fragment is constructed; the same value is used for
     * cookie syncing and is sent in the location and o2o_load replies.
     */
    public String country = LocationHelper.getInstance().getCountry();
    public UserManager userManager = UserManager.getInstance();
    /**
     * Sent unchanged under "city" in location replies to the page.
     */
    public String city;
    public String url;
    public boolean cookieSyncEnabled;   //是否同步Cookie
    public boolean alipayEnabled;    //是否开启支付宝
    public boolean skipOverrideLoading;     //地址、订单结算、分类页面的拦截结果
    /**
     * Set by the generated ARouter syringe during onCreate; used only for Alipay URLs, and only
     * when alipayEnabled is true.
     */
    @Autowired
    AlipayService alipayService;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views; setupRefresh and initWeb dereference them,
        // and initWeb comes last because it starts loading and installs listeners that touch
        // progressBar and videoLayout.
        initArgs();
        initViews();
        setupRefresh();
        initWeb();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Request code 1 with RESULT_OK is treated as a login, so cookies are resynced and the
        // page reloads; every result, matching or not, is then forwarded to
        // webView.handleActivityResult.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            CookieUtils.syncCookie(country);
            onLoginChanged();
        }
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onActivityCreated so alipayService is set by the time
        // shouldOverrideLoading may use it.
        ARouter.getInstance().inject(this);
        Logger.debug("onCreate");
    }

    /**
     * 刷新监听<br>
     */
    public void setupRefresh() {
        // Pull-to-refresh is disabled here before the helper configures it; when it is enabled, a
        // pull reloads the current page through refreshWebView.
        refreshLayout.setEnabled(false);
        RefreshLayoutHelper.setup(refreshLayout);
        refreshLayout.setOnRefreshListener(() -> {
            //刷新Web
            refreshWebView();
        });
    }

    /**
     * 刷新 WebView
     */
    private void refreshWebView() {
        webView.reload();
    }

    /**
     * 创建Web View<br>
     */
    public void initWeb() {
        Logger.debug("initWeb");
        // Cookies are synced before loadUrl so the first request can carry them; this is skipped
        // while cookieSyncEnabled holds its default of false.
        if (cookieSyncEnabled) {
            CookieUtils.syncCookie(country);
        }
        //加载地址
        loadUrl();
        // initLayout, initData and initOptions are empty here for subclasses to override; they run
        // after loadUrl and before setupWebListeners.
        initLayout();
        initData();
        initOptions();
        //H5监听
        setupWebListeners();
    }

    public void initData() {
    }

    public void initOptions() {
    }

    /**
     * Called when UrlUtils.isNativeUrl accepts a URL; the URL itself is not passed, and the load
     * is then reported as handled.
     */
    public void onNativeAction() {

    }


    public void initLayout() {
    }

    /**
     * H5监听方法<br>
     */
    public void setupWebListeners() {

        webView.setPageWebListener(new CustomWebView.WebPageListener() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.debug("onPageFinished url = " + url);
                // Each page callback returns early once the activity is finishing, so no view is
                // updated during teardown.
                if (activity.isFinishing()) {
                    return;
                }
                onLoadFinished();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.debug("onPageStarted url = " + url);
                // Only whether a cookie exists for the URL is logged, not its value.
                String cookie = CookieManager.getInstance().getCookie(url);
                Logger.debug("onPageStarted cookie set = " + (cookie != null));
                if (activity.isFinishing()) {
                    return;
                }
                // handlePageStart may open meta-key URLs natively; the progress bar is then shown
                // until onPageFinished hides it.
                handlePageStart(url);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.debug("onProgressChanged newProgress = " + newProgress);
                if (activity.isFinishing()) {
                    return;
                }
                // The bar gets the progress value before the subclass hook sees it.
                progressBar.setProgress(newProgress);
                onProgressUpdate(newProgress);
            }

        });

        webView.setWebLoadingListener(new CustomWebView.WebLoadingListener() {
            @Override
            public boolean shouldOverrideLoading(WebView view, String url) {

                Logger.debug("shouldOverrideUrlLoading url = " + url);
                // Returning true means the fragment handled the URL and the WebView must not load
                // it, while false lets the WebView load it; a finishing activity or an empty URL
                // gets false.
                if (activity.isFinishing()) {
                    return false;
                }
                //url 中提取的 JSON
                String strJson;
                if (StringUtils.isEmpty(url)) {
                    return false;
                }
                //拦截的地址
                if (shouldInterceptUrl(view, url)) {
                    return true;
                }
                //判断是否在应用内跳转的方法
                if (UrlUtils.isNativeUrl(url)) {
                    onNativeAction();
                    return true;
                }

                //地址选择、订单、分类页面跳转
                if (url.contains("/addresses/select") || url.contains("/orders/summary")
                        || url.contains("orders/checkout_method") || url.contains("category")) {
                    return skipOverrideLoading;
                }

                /**
                 * 选择支付方式
                 */
                if (url.contains("select_payment")) {
                    // Payment selection pages are left to the WebView before the Alipay rule is
                    // tried.
                    return false;
                }

                /**
                 * 支付宝
                 */
                if (alipayEnabled && StringUtils.isAlipayUrl(url)) {
                    alipayService.payWithWebView(activity, webView, url);
                    return true;
                }

                /**
                 * H5 调用 Native 的方法
                 */
                if (url.startsWith("djiplus://goToNative")) {
                    //返回
                    if (url.contains("goBack")) {
                        // goBack finishes the activity but returns false, so the WebView is still
                        // told to load the URL.
                        activity.defaultFinish();
                        return false;
                    } else if (url.contains("setUserData")) {
                        //设置用户信息
                        onStoreShare(null);
                        handleSetUserData(BaseWebFragment.this, view, url);
                        return true;
                    } else if (url.contains("applySuccess")) {
                        //申请成功
                        Logger.debug("DJI_NATIVE_APPLY_SUCCESS = applySuccess");
                        // The caller receives RESULT_OK before this screen closes.
                        activity.setResult(Activity.RESULT_OK);
                        activity.defaultFinish();
                        return true;
                    }

                    //读取参数
                    int paramIndex = url.indexOf("&param=");
                    if (paramIndex <= 0) {
                        return false;
                    }
                    strJson = url.substring(paramIndex + 7);
                    Logger.debug("shouldOverrideUrlLoading strJson = " + strJson);
                    try {
                        H5CommandModel model = new Gson().fromJson(strJson, H5CommandModel.class);
                        // Gson returns null for an empty payload, in which case the URL is left to
                        // the WebView.
                        if (model == null) {
                            return false;
                        }
                        //加载状态命令不处理
                        if ("startLoading".equals(model.getCommand()) || "stopLoading".equals(model.getCommand())) {
                            return false;
                        }
                        // Every other command, known or not, reaches the subclass hook before the
                        // native dispatch below.
                        onH5Command(model);

                        if ("getGeolocation".equals(model.getCommand())) {
                            Logger.debug("shouldOverrideUrlLoading DJI_NATIVE_GET_LOCATION");
                            LatLng lng = locationHelper.getLastLatLng();
                            if (lng == null) {
                                return true;
                            }
                            // The callback name is the text between "callback=" (9 characters) and
                            // "&param="; for ...?callback=onLoc&param={...} tempUrl is onLoc, and
                            // the page receives
                            // javascript:Hybrid.onLoc({"lat":..,"lng":..,"city":..,"country":..}).
                            int callbackIndex = url.indexOf("callback=");
                            if (callbackIndex <= 0) {
                                return true;
                            }
                            String tempUrl = url.substring(callbackIndex + 9, paramIndex);
                            Logger.debug("getGeolocation tempUrl = " + tempUrl);
                            // Names that do not match BaseWebActivity.CALLBACK_NAME are dropped
                            // before being put into the script; a missing location, callback or
                            // valid name still marks the URL as handled.
                            if (!tempUrl.matches(BaseWebActivity.CALLBACK_NAME)) {
                                return true;
                            }
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("lat", lng.latitude);
                            jsonObject.put("lng", lng.longitude);
                            jsonObject.put("city", city);
                            jsonObject.put("country", getCountry(BaseWebFragment.this));
                            WebScriptRunner.evaluateJs(view, "javascript:Hybrid." + tempUrl + String.format("(%s)", jsonObject));
                            return true;
                        }

                        // Product and category commands open native screens using the slug from
                        // the payload.
                        if ("showProduct".equals(model.getCommand())) {
                            Logger.debug("shouldOverrideUrlLoading DJI_NATIVE_TO_PRODUCT");
                            CategoryNavigator.openProduct(activity, model.getSlug());
                            return true;
                        }

                        //分类页面
                        if ("showCategory".equals(model.getCommand())) {
                            Logger.debug("shouldOverrideUrlLoading DJI_NATIVE_TO_CATEGORY");
                            CategoryNavigator.openCategory(activity, model.getSlug());
                            return true;
                        }
                        //售后服务 get_IM
                        if ("get_IM".equals(model.getCommand())) {
                            Logger.debug("shouldOverrideUrlLoading DJI_NATIVE_TO_GO_IM");
                            //toast 暂不支持该功能

                            ToastUtils.showToast("\u6b64\u529f\u80fd\u6682\u4e0d\u53ef\u7528");
                            return true;
                        }
                        //分享页面
                        if ("store_share".equals(model.getCommand())) {
                            Logger.debug("shouldOverrideUrlLoading DJI_NATIVE_SET_STORE_SHARE");
                            onStoreShare(model);
                            return true;
                        }
                        //地图接口
                        if ("get_map".equals(model.getCommand())) {
                            Logger.debug("shouldOverrideUrlLoading DJI_NATIVE_GET_MAP");
                            // Marked as handled with no action beyond logging; showAr below is
                            // treated the same way.
                            return true;
                        }
                        if ("homeService".equals(model.getCommand())) {
                            //上门服务
                            Logger.debug("shouldOverrideUrlLoading DJI_NATIVE_HOME_SERVICE");
                            // Opens a fixed product slug instead of one taken from the payload.
                            CategoryNavigator.openProduct(activity, "dji-visiting-service");
                            return true;
                        }
                        if ("showReserveLink".equals(model.getCommand())) {
                            //跳转至我的预约
                            Logger.debug("shouldOverrideUrlLoading DJI_NATIVE_MY_SERVICE");
                            onShowReserve();
                            return true;
                        }
                        //打开某款产品的AR
                        if ("showAr".equals(model.getCommand())) {
                            Logger.debug("shouldOverrideUrlLoading DJI_NATIVE_SHOW_AR");
                            return true;
                        }
                        //h5获取位置
                        if ("getGeolocation".equals(model.getCommand())) {
                            Logger.debug("shouldOverrideUrlLoading DJI_NATIVE_GET_LOCATION");
                            LatLng lng = locationHelper.getLastLatLng();
                            if (lng == null) {
                                return true;
                            }
                            int iIndex = url.indexOf("callback=");
                            if (iIndex <= 0) {
                                return true;
                            }
                            String strTempUrl = url.substring(iIndex + 9, paramIndex);
                            Logger.debug("getGeolocation tempUrl = " + strTempUrl);
                            if (!strTempUrl.matches(BaseWebActivity.CALLBACK_NAME)) {
                                return true;
                            }
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("lat", lng.latitude);
                            jsonObject.put("lng", lng.longitude);
                            jsonObject.put("city", city);
                            jsonObject.put("country", getCountry(BaseWebFragment.this));
                            WebScriptRunner.evaluateJs(view, "javascript:Hybrid." + strTempUrl + String.format("(%s)", jsonObject));
                            return true;
                        }

                        // setNativeData, and o2o_load once its callback is valid, do not return
                        // here; control falls out of the try to onUnhandledUrl and the URL is
                        // reported as not handled.
                        if ("setNativeData".equals(model.getCommand())) {
                            Logger.debug("shouldOverrideUrlLoading DJI_NATIVE_SET_STORE_DATA");
                            onSetNativeData(view, url, model);
                        } else if ("o2o_load".equals(model.getCommand())) {
                            // onH5Command already ran with the model; it is called again with null
                            // before the reply.
                            onH5Command(null);
                            int iIndex = url.indexOf("callback=");
                            if (iIndex <= 0) {
                                return true;
                            }
                            String strTempUrl = url.substring(iIndex + 9, paramIndex);
                            Logger.debug("o2o_load tempUrl = " + strTempUrl);
                            if (!strTempUrl.matches(BaseWebActivity.CALLBACK_NAME)) {
                                return true;
                            }
                            // The o2o_load reply carries only the country, for example
                            // javascript:Hybrid.cb({"country":"..."}).
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("country", getCountry(BaseWebFragment.this));
                            WebScriptRunner.evaluateJs(view, "javascript:Hybrid." + strTempUrl + String.format("(%s)", jsonObject));
                            //电池租借
                        } else if ("batteryRent".equals(model.getCommand())) {
                            // The click is tracked before the login check, and the URL counts as
                            // handled whether or not the rent screen opens.
                            EventTracker.track(activity, "click_rent");
                            if (getUserManager(BaseWebFragment.this).isLogin()
                                    && getUserManager(BaseWebFragment.this).getUser() != null) {
                                CategoryNavigator.openBatteryRent(activity);
                                return true;
                            } else {
                                return true;
                            }
                        }
                    } catch (JSONException | JsonParseException e) {
                    }

                    // Reached for unknown commands, for setNativeData, for o2o_load after its
                    // reply, and for a malformed payload caught as JsonParseException or
                    // JSONException; the subclass hook runs and the WebView loads the URL.
                    onUnhandledUrl();
                    return false;
                }

                // Any other URL loads normally in the WebView.
                return false;
            }
        });

        webView.setWebVideoListener(new CustomWebView.WebVideoListener() {

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                Logger.debug("onShowCustomView callback = " + callback.toString());
                // The WebView is hidden and the video layout shown even when a view is already
                // held; in that case the new view is turned down through its own callback.
                webView.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The fragment keeps the view and callback until onHideCustomView hands them back.
                videoLayout.addView(view);
                BaseWebFragment.this.customView = view;
                BaseWebFragment.this.customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                Logger.debug("onHideCustomView");
                // Both references are needed, so a hide request with nothing shown does nothing.
                if (customView == null || customViewCallback == null) {
                    return;
                }
                customView.setVisibility(View.GONE);
                videoLayout.removeAllViews();
                videoLayout.setVisibility(View.GONE);
                // The callback is told the view is gone, then the WebView is shown again and the
                // references are cleared for the next video.
                customViewCallback.onCustomViewHidden();
                webView.setVisibility(View.VISIBLE);
                customView = null;
                customViewCallback = null;
            }

        });

    }

    public void onProgressUpdate(int newProgress) {
    }

    /**
     * Meta-key URLs are opened through the UrlUtils builder with the host activity.
     */
    public void handlePageStart(String url) {
        if (UrlUtils.isMetaKeyUrl(url)) {
            new UrlUtils.MetaKeyBuilder()
                    .with(BaseWebFragment.this.getActivity())
                    .build()
                    .open(url);
        }
    }

    /**
     * Returns early once onDestroy has cleared webView; otherwise the reload goes through
     * runOnUiThread, which runs it at once when already on the main thread.
     */
    public void onLoginChanged() {
        if (webView == null) {
            return;
        }
        activity.runOnUiThread(() -> reloadWebView());
    }

    public void onUnhandledUrl() {
    }

    public void onLoadFinished() {
    }

    /**
     * Return true to handle a URL before any built-in rule is tried; the default lets every URL
     * through.
     */
    public boolean shouldInterceptUrl(WebView view, String url) {
        return false;
    }

    public void onUrlReady(String url) {
    }

    public void onShowReserve() {
    }

    public void onH5Command(H5CommandModel model) {
    }

    //分享页面
    public void onStoreShare(H5CommandModel model) {
    }

    public void onSetNativeData(WebView view, String url, H5CommandModel model) {
    }

    public void loadUrl() {
        // url is passed to WebScriptRunner.evaluateJs only when webView exists, but onUrlReady is
        // called either way.
        if (webView != null) {
            WebScriptRunner.evaluateJs(webView, url);
        }
        Logger.debug("startWeb mStrUrl = " + url);
        onUrlReady(url);
    }

    private void reloadWebView() {
        webView.reload();
    }

    /**
     * Static accessors the anonymous listeners use to read this fragment's fields.
     */
    public static UserManager getUserManager(BaseWebFragment base) {
        return base.userManager;
    }

    public static String getCountry(BaseWebFragment base) {
        return base.country;
    }

    /**
     * 将用户信息通过 H5 指定的 callback 回传给 Hybrid
     */
    public static void handleSetUserData(BaseWebFragment base, WebView view, String url) {
        base.injectUserDataScript(view, url);
    }

    private void injectUserDataScript(WebView view, String url) {
        // Nothing is sent when there is no user, BaseWebActivity.isStorePage rejects the view, the
        // URL is empty, or callback= is missing.
        DjiUserModel model = userManager.getUser();
        if (model == null) {
            return;
        }
        if (!BaseWebActivity.isStorePage(view)) {
            return;
        }
        if (StringUtils.isEmpty(url)) {
            return;
        }
        int iIndex = url.indexOf("callback=");
        if (iIndex <= 0) {
            return;
        }
        // This searches for "&param" without "=", and the name ends where that text starts, so
        // ...callback=setUser&param={} gives setUser.
        String paramStr = "&param";
        int paramIndex = url.indexOf(paramStr);
        String tempUrl = url.substring(iIndex + "callback=".length(), paramIndex);
        Logger.debug("setUserData tempUrl = " + tempUrl);
        if (!tempUrl.matches(BaseWebActivity.CALLBACK_NAME)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The nickname fills both first_name and nick_name, and the token is sent along with
            // the contact fields.
            jsonObject.put("first_name", model.getNickname());
            jsonObject.put("nick_name", model.getNickname());
            jsonObject.put("phone", model.getMobile_phone());
            jsonObject.put("email", model.getEmail());
            jsonObject.put("user_id", model.getId());
            jsonObject.put("token", model.getToken());
            String strJava = "javascript:Hybrid." + tempUrl + String.format("(%s)", jsonObject);
            WebScriptRunner.evaluateJs(view, strJava);
        } catch (JSONException e) {
        }
    }
//***********************************************  Web 生命周期  *******************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here, before onActivityCreated uses them.
        rootView = inflater.inflate(R.layout.fragment_web, null);
        headerLayout = rootView.findViewById(R.id.layout_header);
        webView = rootView.findViewById(R.id.webview);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        progressBar = rootView.findViewById(R.id.horizontal_bar);
        videoLayout = rootView.findViewById(R.id.layout_video);
        try {
            // Registering the same instance a second time throws EventBusException, which is
            // ignored here; the matching unregister is in onDestroyView.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停 Web里的定时器还有JS的定时器
        if (webView != null) {
            // pauseTimers applies to every WebView in the process, so JavaScript timers in other
            // WebViews also stay paused until onResume calls resumeTimers.
            webView.pauseTimers();
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //继续Web里的定时器还有JS的定时器
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy");
        super.onDestroy();
        // Views are torn down after super.onDestroy; webView is released and then set to null, so
        // a later onLoginChanged sees null and returns.
        if (refreshLayout != null) {
            refreshLayout.removeAllViews();
        }
        if (webView != null) {
            webView.release();
        }
        webView = null;
        customViewCallback = null;
        customView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so login events stop arriving once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LoginDjiEvent event) {
        if (event == null) {
            return;
        }
        Logger.debug("LoginDjiEvent getType = " + event.getType());
        // Delivered on the main thread; only event types 1 and 3 resync cookies and reload, the
        // same as a successful login activity result.
        if (event.getType() == 3
                || event.getType() == 1) {
            CookieUtils.syncCookie(country);
            onLoginChanged();
        }

    }
}
