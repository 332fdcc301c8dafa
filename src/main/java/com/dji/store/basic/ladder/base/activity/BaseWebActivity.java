/*
 * Hosts a store web page in a CustomWebView and lets the page and the app drive each other.
 * onCreate finds the views, then runs initData, initHeader, initView and initWeb in that order.
 * initWeb hands url to the web view and wires the JS bridge and the page listeners. Navigations
 * reported through the loading listener go to shouldOverrideUrl, which may send them to a native
 * screen, an external app, the login flow or an order payment request, or may let the web view
 * load them. Bridge messages pass through processJsCommand to processNative on the UI thread, and
 * many empty hooks are left for subclasses to override.
 */
package com.dji.store.basic.ladder.base.activity;

import com.dji.store.basic.ladder.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONPathException;
import com.dji.store.basic.communication.service.AlipayService;
import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.basic.ladder.event.BackToCheckoutEvent;
import com.dji.store.basic.ladder.event.LoginDjiEvent;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.basic.ladder.model.H5CommandModel;
import com.dji.store.basic.ladder.model.OrderModel;
import com.dji.store.basic.ladder.model.StoreJsModel;
import com.amap.api.maps.model.LatLng;
import com.dji.store.basic.ladder.webview.CustomWebView;
import com.dji.store.hook.StartActivityInterceptor;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventTracker;
import unnamed.AnalyticsInitializer;
import unnamed.StoreWebRouter;
import unnamed.UserManager;
import unnamed.CategoryNavigator;
import unnamed.ApiClient;
import unnamed.Logger;
import unnamed.PaymentHelper;
import unnamed.PushInitializer;
import com.android.volley.VolleyError;
import unnamed.KeyboardUtils;
import unnamed.LocationHelper;
import unnamed.JsonRequester;
import unnamed.ResponseParser;
import unnamed.BackUrlMatcher;
import org.greenrobot.eventbus.Subscribe;
import unnamed.StringUtils;
import unnamed.UrlConfig;
import org.greenrobot.eventbus.EventBus;
import unnamed.PermissionListener;
import unnamed.JsBridgeHandler;
import unnamed.ToastUtils;
import unnamed.ChannelHolder;
import unnamed.LoginCallback;
import unnamed.LoginGuard;
import unnamed.WebScriptRunner;
import unnamed.RefreshLayoutHelper;
import unnamed.UrlUtils;

/**
 * The public view fields are filled in onCreate from R.layout.activity_web and stay null until
 * then. releaseWebView sets webView back to null, so code that can run after onDestroy has to
 * check it.
 */
public class BaseWebActivity extends BaseActivity {
    public CustomWebView webView;
    public FrameLayout headerLayout;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public FrameLayout videoLayout;
    public ImageView backButton,moreButton,helpButton,closeButton,shareButton,searchButton;
    public TextView titleView,subtitleView,rightText;
    public FrameLayout rightLayout;
    /**
     * Read by startWeb and reportProductView during initWeb; an empty value skips the product
     * analytics event.
     */
    public String url;
    public String originalUrl;
    /**
     * Sent back in getGeolocation replies. While it is null the key is left out, because
     * JSONObject.put with a null value removes the name.
     */
    public String city;
    /**
     * Read once from LocationHelper when the activity is constructed. It is then passed to
     * PaymentHelper before reloads and returned to pages in getGeolocation and o2o_load replies.
     */
    public String country = LocationHelper.getInstance().getCountry();
    /**
     * Returned unchanged by shouldOverrideUrl for address-select, order-summary, checkout-method
     * and category URLs. The default false lets the web view load them.
     */
    public boolean defaultOverride;
    /**
     * When true, initWeb writes the country, device id and token to PaymentHelper before the page
     * starts.
     */
    public boolean loggedInRequired;
    /**
     * When true and the payment service was injected, every valid URL that reaches that check in
     * shouldOverrideUrl goes to the service instead of the web view.
     */
    public boolean alipayEnabled;
    /**
     * Assigned by ARouter.inject in onCreate; shouldOverrideUrl checks it for null before use.
     */
    @Autowired
    AlipayService alipayService;
    /**
     * Zero means nothing has been saved yet. applyDarkStatusBar records the window colour only
     * then, so later calls don't overwrite it with black.
     */
    public int originalStatusBarColor;
    public CompleteCallback completeCallback;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    // Guards against starting a second order detail request while one is running
    public boolean requesting = false;
    /**
     * Bound to the main looper in the constructor, so the delayed reset in delaySetRequesting runs
     * on the UI thread.
     */
    public Handler handler;
    /**
     * Passed to StoreWebRouter.route and reported as product_detail_source in reportProductView.
     */
    public String source = "default";
    /** The page's share title. */
    public String title;
    /** Set once the page's data is in. */
    public boolean initialized;

    public BaseWebActivity() {
        this.handler = new Handler(Looper.getMainLooper());
        this.source = "default";
    }

    /**
     * Parses a bridge message into StoreJsModel with Gson. Empty input, JSON that Gson rejects,
     * and a literal null all return quietly without calling processNative.
     */
    private void processJsCommand(String json) {
        if (StringUtils.isEmpty(json)) {
            return;
        }
        StoreJsModel jsModel = null;
        try {
            jsModel = new Gson().fromJson(json, StoreJsModel.class);
        } catch (JsonParseException ex) {}
        if (jsModel == null) {
            return;
        }
        processNative(jsModel);
    }

    /**
     * Returns false instead of failing once releaseWebView has cleared webView.
     */
    public boolean canGoBack() {
        if (webView == null) {
            return false;
        }
        else {
            return webView.canGoBack();
        }
    }

    /**
     * A case-sensitive prefix test, so url must be non-null.
     */
    public final boolean isJsBridgeUrl(String url) {
        return url.startsWith("jsbridge://");
    }

    /**
     * tryOpenIntent uses these two prefixes to skip such URLs, which leaves them for the later
     * checks in shouldOverrideUrl.
     */
    public final boolean isBackToNativeUrl(String url) {
        return url.startsWith("shopapp://backToNative") || url.startsWith("appback://checkout");
    }

    /**
     * Sets the flag after 2000 ms on the main thread. A repeat call within two seconds of a reply
     * is therefore still ignored by requestOrderPayment.
     */
    public final void delaySetRequesting(final boolean requesting) {
        handler.postDelayed(() -> BaseWebActivity.this.requesting = requesting, 2000L);
    }

    /**
     * Tears down in this order: clear the refresh layout, clear the web view's children, detach it
     * from its parent, destroy it, then null the reference so the null checks in the lifecycle
     * methods skip it. onDestroy calls this.
     */
    public void releaseWebView() {
        if (this.refreshLayout != null) {
            this.refreshLayout.removeAllViews();
        }
        if (this.webView != null) {
            this.webView.removeAllViews();
            ViewParent i = this.webView.getParent();
            if (i instanceof ViewGroup) {
                ((ViewGroup)i).removeView(this.webView);
            }
            this.webView.destroy();
            this.webView = null;
        }
        this.customViewCallback = null;
        this.customView = null;
    }

    /**
     * Returns the path segment just before the last segment containing "redirect". Example:
     * ".../orders/R1/redirect?from=new_account" splits into [..., "orders", "R1",
     * "redirect?from=new_account"] and gives "R1". With no match, n stays -1 and n2 is -2. With a
     * match in the first segment, n2 is -1. Both cases return null.
     */
    public String extractRedirectSegment(final String url) {
        final String[] split = url.split("/");
        int n = -1;
        for (int i = 0; i < split.length; ++i) {
            if (split[i].contains("redirect")) {
                n = i;
            }
        }
        final int n2 = n - 1;
        if (n2 >= 0 && n2 < split.length) {
            return split[n2];
        }
        return null;
    }

    public void goBackWeb() {
        if (this.webView != null) {
            this.webView.goBack();
        }
    }

    /**
     * Opens the page named by the URL's backUrl query parameter. A logged-in user goes there at
     * once. Otherwise LoginGuard asks for a login: cancelling steps the web view back, and success
     * loads backUrl and then asks the API for a URL to load in its place.
     */
    public void loadBackUrl(final String s) {
        if (UserManager.getInstance().isLogin()) {
            final String decode = Uri.decode(Uri.parse(s).getQueryParameter("backUrl"));
            JSHookAop.loadUrl(this.webView,decode);
            this.webView.loadUrl(decode);
            return;
        }
        LoginGuard.INSTANCE.requireLogin(this,false, new LoginCallback() {
            @Override
            public void onLoginCancelled() {
                BaseWebActivity.this.webView.goBack();
            }

            @Override
            public void onLoginSuccess() {
                final String decode = Uri.decode(Uri.parse(s).getQueryParameter("backUrl"));
                JSHookAop.loadUrl(BaseWebActivity.this.webView,decode);
                BaseWebActivity.this.webView.loadUrl(decode);
                // The request body carries the current token, the decoded backUrl and the API
                // client's locale.
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("token", UserManager.getInstance().getToken());
                    jsonObject.put("backUrl", decode);
                    jsonObject.put("locale", ApiClient.getInstance().getLocale());
                }
                catch (JSONException ex) {
                    // If the body can't be built, no request is sent and the page stays on the
                    // backUrl already loaded.
                    return;
                }
                JsonRequester.postJson(ApiClient.getInstance().getApiUrl(), jsonObject, new JsonRequester.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any exception while reading the URL from the response, not only a
                            // JSON error, is tracked and falls back to backUrl.
                            String ssoUrl = UrlUtils.parseSsoUrl(response);
                            JSHookAop.loadUrl(BaseWebActivity.this.webView,ssoUrl);
                            BaseWebActivity.this.webView.loadUrl(ssoUrl);
                        } catch (Exception e) {
                            EventTracker.track(BaseApplication.getApplication(), "sso_authurl_get_fail");
                            JSHookAop.loadUrl(BaseWebActivity.this.webView,decode);
                            BaseWebActivity.this.webView.loadUrl(decode);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError networkError) {
                        JSHookAop.loadUrl(BaseWebActivity.this.webView,decode);
                        BaseWebActivity.this.webView.loadUrl(decode);
                    }
                });
            }
        });
    }
    
    /**
     * Hook for subclasses; false lets the web view load the invoice URL itself.
     */
    public boolean handleInvoiceDownload(final String s) {
        return false;
    }

    /**
     * Hook for the exact store home URL; false lets the web view load it.
     */
    public boolean handleHomeUrl() {
        return false;
    }

    /**
     * Fetches the order detail for orderId and, if it holds an order, opens the native payment
     * page with request code 3. It always returns true, so the caller stops the navigation even
     * when a request is already running and this call does nothing.
     */
    public boolean requestOrderPayment(String orderId) {
        // Set here and cleared two seconds after either reply, so overlapping calls are dropped
        // rather than queued.
        if (requesting) {
            return true;
        }
        requesting = true;
        showWaitingDialog();
        JsonRequester.requestJson(ResponseParser.parse(AnalyticsInitializer.getInstance().getOrderDetail(orderId, false)), new JsonRequester.ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // The reset is scheduled before the isFinishing check, so the flag still clears
                // when the activity is closing.
                delaySetRequesting(false);
                Logger.debug("requestOrderDetail onResponse " + jsonObject.toString());
                if (BaseWebActivity.this.isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                try {
                    // Gson reads the whole response as OrderModel.OrderReturn and takes its order.
                    // A missing order shows the failure toast.
                    final OrderModel order = new Gson().fromJson(jsonObject.toString(), OrderModel.OrderReturn.class).getOrder();
                    if (order != null) {
                        // The reload branch in onActivityResult checks only request code 1. A
                        // result for code 3 therefore skips that branch and goes only to
                        // webView.handleActivityResult.
                        CategoryNavigator.openPaymentPage(BaseWebActivity.this, PaymentHelper.buildParams(order), 3);
                        ChannelHolder.recordChannel("web_payment_selection");
                    }
                    else {
                        showNotifyToast(R.string.order_get_detail_failed);
                    }
                }
                catch (JSONPathException | JsonParseException o) {
                    showNotifyToast(R.string.order_get_detail_failed);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                delaySetRequesting(false);
                Logger.debug("requestOrderDetail onErrorResponse " + volleyError.toString());
                if (BaseWebActivity.this.isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                showNotifyToast(R.string.order_get_detail_failed);
            }
        });

        return true;
    }

    /**
     * Runs last in onCreate. The payment values are written first so they exist before the page
     * starts. After that come startWeb, the extras hook, the JS bridge, the header hook, the page
     * listeners and a product-view analytics event, in that order.
     */
    public void initWeb() {
        Logger.debug("initWeb");
        if (loggedInRequired) {
            PaymentHelper.setCountry(country);
            final String deviceId = KeyboardUtils.getDeviceId(BaseApplication.getApplication());
            final String token = UserManager.getInstance().getToken();
            PaymentHelper.putString("app_device_id", deviceId);
            // An empty token is not written, so a logged-out user sends only the device id.
            if (!StringUtils.isEmpty(token)) {
                PaymentHelper.putString("app_token", token);
            }
        }
        startWeb();
        setupExtras();
        initWebBridge();
        setupHeader();
        setupWebListeners();
        reportProductView();
    }

    /**
     * Bound as the swipe-refresh listener in initView.
     */
    public final void refreshWebView() {
        this.webView.reload();
    }

    /**
     * Reached through reloadAfterResult after a login event or a successful request-code-1 result.
     */
    public final void reloadWebView() {
        this.webView.reload();
    }

    /**
     * Returns true when the app handled the URL and the web view must not load it, and false to
     * let the web view load it. The checks run in a fixed order and the first match wins, so
     * moving one changes where a URL ends up. For example, a downloads URL that also has a route
     * opens the route.
     */
    public final boolean shouldOverrideUrl(final WebView webView, final String url) {
        Logger.debug("shouldOverrideUrlLoading url = " + url);
        // When the activity is finishing or the URL is empty, the web view is left to load it.
        if (this.isFinishing()) {
            return false;
        }
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // intent: URIs and other non-http schemes are resolved first. tryOpenIntent excludes the
        // bridge and native-return schemes so they reach the checks below.
        if (this.tryOpenIntent(url)) {
            return true;
        }
        // URLs containing the push domain go to WebScriptRunner.evaluateJs instead of being
        // loaded.
        if (url.contains(PushInitializer.getInstance().getPushDomain())) {
            WebScriptRunner.evaluateJs(webView,url);
            return true;
        }
        // path stays empty when java.net.URL can't parse the URL. That turns off the
        // file-extension tests below but not the two full-URL host tests in the same condition.
        String path = "";
        try {
            path = new URL(url).getPath();
        }
        catch (Exception ex) {}
        // The route is looked up here but used only near the end, after the back-URL, checkout,
        // payment, invoice, home and file checks have had their turn.
        final Postcard route = StoreWebRouter.route(url, this.source);
        if (BackUrlMatcher.isBackUrl(url)) {
            this.loadBackUrl(url);
            return true;
        }
        // These checkout steps, and any URL containing "category", return defaultOverride before
        // the payment-service and routing checks can run.
        if (url.contains("/addresses/select") || url.contains("/orders/summary") || url.contains("orders/checkout_method") || url.contains("category")) {
            return this.defaultOverride;
        }
        // Payment selection always loads in the web view.
        if (url.contains("select_payment")) {
            return false;
        }
        // Once the payment service takes a URL, no later check sees it.
        if (this.alipayEnabled && StringUtils.isValidUrl(url) && this.alipayService != null) {
            this.alipayService.payWithWebView(this, this.webView, url);
            return true;
        }
        // Matches order redirects from a new-account flow, and extractRedirectSegment supplies the
        // order id. For example, ".../orders/R1/redirect?from=new_account" gives "R1".
        // requestOrderPayment always returns true, so the web view stops.
        if (url.contains(new UrlConfig().getOrderPath()) && url.contains("redirect?from=new_account") && url.contains("orders")
                && extractRedirectSegment(url) != null) {
            EventTracker.debug("Web", "web order pay not trigger js bridget");
            return requestOrderPayment(extractRedirectSegment(url));
        }
        if (url.contains("/invoices/download_pdf")) {
            return handleInvoiceDownload(url);
        }
        // Only an exact match, trailing slash included, reaches handleHomeUrl.
        if (url.equals("https://shop.example/")) {
            return handleHomeUrl();
        }
        // The extension tests use the parsed path, so a query such as ?f=a.pdf doesn't match. Two
        // invoice download hosts are matched against the full URL. openExternalUrl returns false,
        // so the web view also loads the URL after the VIEW intent starts.
        if (path.contains(".pdf") || path.contains(".zip") || path.contains(".cube") || path.contains(".7z")
                || path.contains(".ashx") || path.contains(".exe") || path.contains(".ipa") || path.contains(".pkg")
                || path.contains(".bin") || url.contains("www.fapiao.com/dzfp-web/pdf/download")
                || url.contains("fp.baiwang.com/fp/d")) {
            return openExternalUrl(url);
        }
        // A routed URL opens the native screen from StoreWebRouter, with this activity as context.
        if (route != null) {
            route.navigation(this);
            return true;
        }
        // Download-host URLs start a VIEW intent and still return false, so the web view loads
        // them too.
        if (url.contains("https://downloads.shop.example")) {
            Logger.warn("start download url, url is" + url);
            StartActivityInterceptor.startActivity(this, new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return false;
        }
        if (url.contains("shopapp://backToNative/bind_phone") || url.contains("appback://checkout")) {
            EventTracker.info("BaseWebActivity", "bind_phone_finish");
            EventBus.getDefault().post(new BackToCheckoutEvent("bind_phone"));
            Intent bindSuccessIntent = new Intent();
            bindSuccessIntent.putExtra("bind_phone", true);
            setResult(RESULT_OK, bindSuccessIntent);
            finish();
            return true;
        }
        if (isJsBridgeUrl(url)) {
            JsBridgeHandler.handle(this, this.webView, url);
            return true;
        }
        // goBack, setUserData and applySuccess are matched anywhere in the URL before the JSON
        // param is read. A URL holding one of those words anywhere takes that branch.
        if (url.startsWith("shopapp://goToNative")) {
            if (url.contains("goBack")) {
                // Finishes through defaultFinish but returns false.
                defaultFinish();
                return false;
            }
            if (url.contains("setUserData")) {
                // onStoreShare(null) runs first. The user's profile and token then go to the
                // page's callback, provided the page is on a store host.
                onStoreShare(null);
                injectUserData(webView, url);
                return true;
            }
            if (url.contains("applySuccess")) {
                Logger.debug("SHOP_NATIVE_APPLY_SUCCESS = applySuccess");
                this.setResult(RESULT_OK);
                this.defaultFinish();
                return true;
            }
            final int paramIndex = url.indexOf("&param=");
            if (paramIndex <= 0) {
                return false;
            }
            final String commandJson = url.substring(paramIndex + "&param=".length());
            Logger.debug("shouldOverrideUrlLoading strJson = " + commandJson);
            try {
                H5CommandModel model = new Gson().fromJson(commandJson, H5CommandModel.class);
                if (model == null) {
                    return false;
                }
                // Loading commands return false before onNativeData, so subclasses never see them.
                if ("startLoading".equals(model.getCommand()) || "stopLoading".equals(model.getCommand())) {
                    return false;
                }
                // Every other parsed command reaches onNativeData before dispatch, including
                // commands that match no branch below.
                onNativeData(model);
                if ("getGeolocation".equals(model.getCommand())) {
                    Logger.debug("shouldOverrideUrlLoading SHOP_NATIVE_GET_LOCATION");
                    // With no known location, no reply goes to the page, but the URL is still
                    // consumed.
                    final LatLng latLng = mApplication.getLatLng();
                    if (latLng == null) {
                        return true;
                    }
                    final int callbackIndex = url.indexOf("callback=");
                    if (callbackIndex <= 0) {
                        return true;
                    }
                    // The name lies between "callback=" (9 characters) and "&param=". For
                    // "a?callback=onLoc&param=...", callbackIndex is 2, so the start is 11,
                    // paramIndex is 16, and the result is "onLoc".
                    final String callback = url.substring(9 + callbackIndex, paramIndex);
                    Logger.debug("getGeolocation tempUrl = " + callback);
                    // The name is written into script text, so it has to match CALLBACK_NAME.
                    // "Hybrid.cb" passes, while "cb()" or "a;b" is dropped without a reply.
                    if (!callback.matches(CALLBACK_NAME)) {
                        return true;
                    }
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("lat", latLng.latitude);
                    jsonObject.put("lng", latLng.longitude);
                    jsonObject.put("city", this.city);
                    jsonObject.put("country", this.country);
                    // Builds a javascript: URL that calls Hybrid.<callback> with the JSON, e.g.
                    // javascript:Hybrid.onLoc({"lat":..,"lng":..,"country":..}).
                    final String script = "javascript:Hybrid." + callback + String.format("(%s)", jsonObject);
                    WebScriptRunner.evaluateJs(webView,script);
                    return true;
                }else if ("showProduct".equals(model.getCommand())) {
                    Logger.debug("shouldOverrideUrlLoading SHOP_NATIVE_TO_PRODUCT");
                    CategoryNavigator.openProduct(this, model.getSlug());
                    return true;
                }else if ("showCategory".equals(model.getCommand())) {
                    Logger.debug("shouldOverrideUrlLoading SHOP_NATIVE_TO_CATEGORY");
                    CategoryNavigator.openCategory(this, model.getSlug());
                    return true;
                }else if ("get_IM".equals(model.getCommand())) {
                    Logger.debug("shouldOverrideUrlLoading SHOP_NATIVE_TO_GO_IM");
                    // Only shows a fixed toast; nothing is opened.
                    ToastUtils.showToast("此功能暂不可用");
                    return true;
                }
                else if ("store_share".equals(model.getCommand())) {
                    Logger.debug("shouldOverrideUrlLoading SHOP_NATIVE_SET_STORE_SHARE");
                    onStoreShare(model);
                    return true;
                }
                else if ("get_map".equals(model.getCommand())) {
                    // Consumed with no action beyond the log.
                    Logger.debug("shouldOverrideUrlLoading SHOP_NATIVE_GET_MAP");
                    return true;
                } else if ("homeService".equals(model.getCommand())) {
                    Logger.debug("shouldOverrideUrlLoading SHOP_NATIVE_HOME_SERVICE");
                    CategoryNavigator.openProduct(this, "dji-visiting-service");
                    return true;
                }else if ("showReserveLink".equals(model.getCommand())) {
                    Logger.debug("shouldOverrideUrlLoading SHOP_NATIVE_MY_SERVICE");
                    onMyServiceRequested();
                    return true;
                }
                else if ("showAr".equals(model.getCommand())) {
                    Logger.debug("shouldOverrideUrlLoading SHOP_NATIVE_SHOW_AR");
                    return true;
                }else if ("getGeolocation".equals(model.getCommand())) {
                    Logger.debug("shouldOverrideUrlLoading SHOP_NATIVE_GET_LOCATION");
                    final LatLng latLng = mApplication.getLatLng();
                    if (latLng == null) {
                        return true;
                    }
                    final int callbackIndex = url.indexOf("callback=");
                    if (callbackIndex <= 0) {
                        return true;
                    }
                    final String callback = url.substring(9 + callbackIndex, paramIndex);
                    Logger.debug("getGeolocation tempUrl = " + callback);
                    if (!callback.matches(CALLBACK_NAME)) {
                        return true;
                    }
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("lat", latLng.latitude);
                    jsonObject.put("lng", latLng.longitude);
                    jsonObject.put("city", this.city);
                    jsonObject.put("country", this.country);
                    final String script = "javascript:Hybrid." + callback + String.format("(%s)", jsonObject);
                    WebScriptRunner.evaluateJs(webView,script);
                    return true;
                }
                else if ("setNativeData".equals(model.getCommand())) {
                    Logger.debug("shouldOverrideUrlLoading SHOP_NATIVE_SET_STORE_DATA");
                    onSetNativeData(webView, url, model);
                }
                else if ("o2o_load".equals(model.getCommand())) {
                    // onNativeData runs a second time here, with null, after the call with the
                    // model above.
                    onNativeData(null);
                    final int callbackIndex = url.indexOf("callback=");
                    if (callbackIndex <= 0) {
                        return true;
                    }
                    final String callback = url.substring(9 + callbackIndex, paramIndex);
                    Logger.debug("o2o_load tempUrl = " + callback);
                    if (!callback.matches(CALLBACK_NAME)) {
                        return true;
                    }
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("country", this.country);
                    final String script = "javascript:Hybrid." + callback + String.format("(%s)", jsonObject);
                    WebScriptRunner.evaluateJs(webView,script);
                }
                else if ("batteryRent".equals(model.getCommand())) {
                    EventTracker.track(this, "click_rent");
                    if (!UserManager.getInstance().isLogin() || UserManager.getInstance().getUser() == null) {
                        return true;
                    }
                    CategoryNavigator.openBatteryRent(this);
                    return true;
                }
            }
            catch (JSONException | JsonParseException ex) {}
            this.onCommandUnhandled();
        }
        return false;
    }

    /**
     * Called after a successful request-code-1 result. Without a callback it does nothing.
     */
    public void notifyCompleteCallback() {
        if (this.completeCallback != null) {
            this.completeCallback.onComplete();
        }
    }

    /**
     * Returns false, so the callers in shouldOverrideUrl let the web view load the same URL after
     * the intent starts.
     */
    public boolean openExternalUrl(final String s) {
        StartActivityInterceptor.startActivity(this, new Intent("android.intent.action.VIEW", Uri.parse(s)));
        return false;
    }

    /**
     * Called from the web view's error listener; empty here.
     */
    public void onWebError() {
    }

    /**
     * Called when each page finishes, before the progress bar hides.
     */
    public void onPageLoaded() {
    }

    /**
     * Called when a goToNative command is not consumed by any branch.
     */
    public void onCommandUnhandled() {
    }

    /**
     * Called at each page start. URLs accepted by UrlUtils.isMetaKeyUrl are opened through a
     * MetaKeyBuilder bound to this activity, while the page load itself goes on.
     */
    public void handleMetaKeyUrl(String url) {
        if (UrlUtils.isMetaKeyUrl(url)) {
            Logger.debug("MetaKeyUrl " + url);
            final UrlUtils.MetaKeyBuilder withListener = new UrlUtils.MetaKeyBuilder().with(this);
            withListener.build().open(url);
        }
    }

    /**
     * Receives each title the web view reports.
     */
    public void onTitleChanged(String title) {
    }

    /**
     * Returns true when the URL was handled as an app link. intent: URIs are parsed and started,
     * and any other non-http scheme is opened with a VIEW intent. http(s), bridge and
     * native-return URLs return false, so shouldOverrideUrl keeps checking.
     */
    public final boolean tryOpenIntent(String url) {
        try {
            if (this.isJsBridgeUrl(url) || this.isBackToNativeUrl(url) || url.startsWith("shopapp://goToNative")) {
                return false;
            }
            if (url.startsWith("intent:")) {
                EventTracker.trackEvent("intent_scheme", url, null);
                Intent intent = null;
                try {
                    // Adding BROWSABLE and clearing the component and selector leaves Android to
                    // pick among browsable activities, instead of the exact target named in the
                    // URI.
                    intent = Intent.parseUri(url, 1);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // When no activity resolves, nothing starts, but true is still returned so the
                    // web view doesn't load the intent: URL.
                    if (this.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        StartActivityInterceptor.startActivityIfNeeded(this, intent, -1);
                    }
                    return true;
                } catch (URISyntaxException e) {
                    String errorMessage;
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        errorMessage = e.getMessage();
                    }
                    EventTracker.error("intent_syntax_error", TextUtils.isEmpty(e.getMessage()) ? url : e.getMessage(), null);
                }
            }
            // Any other non-http scheme is tried as a VIEW intent in a new task, and a failure
            // shows a toast. Either way true is returned.
            if (!url.startsWith("http")) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    StartActivityInterceptor.startActivity(this, intent);
                } catch (Exception e2){
                    if (!TextUtils.isEmpty(e2.getMessage())) {
                        String strError = e2.getMessage();
                    }
                    EventTracker.error("intent_view_error", TextUtils.isEmpty(e2.getMessage()) ? url : e2.getMessage(), null);
                    ToastUtils.showToast("应用未安装！");
                }
                return true;
            }
        } catch (Exception e3) {
            String errorMessage3;
            if (!TextUtils.isEmpty(e3.getMessage())) {
                errorMessage3 = e3.getMessage();
            }
            EventTracker.error("intent_error", !TextUtils.isEmpty(e3.getMessage()) ? e3.getMessage() : url, null);
        }
        return false;
    }

    /**
     * Acts on bridge messages by method name: showServiceSupport opens native support, and
     * openPayment starts an order payment when a uuid was sent. Other methods are only logged. It
     * always returns false.
     */
    public boolean processNative(StoreJsModel jsModel) {
        EventTracker.info("Web", "processNative " + jsModel.getMethod());
        if ("showServiceSupport".equals(jsModel.getMethod())) {
            CategoryNavigator.openSupport(this, "support_webview");
        } else if ("openPayment".equals(jsModel.getMethod())) {
            if (jsModel.getUuid() != null) {
                requestOrderPayment(jsModel.getUuid());
            }
            else {
                EventTracker.debug("Web", "openPayment no uuid");
            }
        }
        return false;
    }

    /**
     * Receives each progress value after the bar has been updated.
     */
    public void onProgressUpdated(int progress) {
    }

    /**
     * The reload is posted to the UI thread because it is reached from onActivityResult and the
     * login event. Nothing is posted once the web view is released.
     */
    public void reloadAfterResult() {
        if (this.webView != null) {
            this.runOnUiThread(BaseWebActivity.this::reloadWebView);
        }
    }

    /**
     * GONE takes the header out of layout rather than only hiding it.
     */
    public void setHeaderVisible(final boolean b) {
        if (b) {
            this.headerLayout.setVisibility(View.VISIBLE);
        }
        else {
            this.headerLayout.setVisibility(View.GONE);
        }
    }

    public void setCompleteCallback(CompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
    }
    
    public void setProgressVisible(final boolean b) {
        if (b) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        else {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Turns off the base class's mEnableWatermark after its own initData has run.
     */
    @Override
    public void initData() {
        super.initData();
        mEnableWatermark = false;
    }

    /**
     * Pull-to-refresh starts disabled; RefreshLayoutHelper.setup runs after that, and the listener
     * reloads the page.
     */
    @Override
    public void initView() {
        this.refreshLayout.setEnabled(false);
        RefreshLayoutHelper.setup(this.refreshLayout);
        this.refreshLayout.setOnRefreshListener(BaseWebActivity.this::refreshWebView);
    }

    public void onSetNativeData(WebView webView, String url, H5CommandModel jsModel) {
    }

    /**
     * Clears the system UI flags and paints the status bar black. The earlier colour is saved only
     * while the stored value is 0, so an original transparent colour (0) is saved again on the
     * next call.
     */
    public void applyDarkStatusBar() {
        Window window = this.getWindow();
        window.getDecorView().setSystemUiVisibility(0);
        if (this.originalStatusBarColor == 0) {
            this.originalStatusBarColor = window.getStatusBarColor();
        }
        window.setStatusBarColor(Color.BLACK);
    }
    
    /**
     * Sends the cached user's profile and token to the page only when a user exists, the page is
     * on a store host, and the command URL has a callback name that matches CALLBACK_NAME. A
     * failed check returns quietly.
     */
    public final void injectUserData(final WebView webView, final String commandUrl) {
        final DjiUserModel user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        if (!isStorePage(webView)) {
            return;
        }
        if (StringUtils.isEmpty(commandUrl)) {
            return;
        }
        final int callbackIndex = commandUrl.indexOf("callback=");
        if (callbackIndex <= 0) {
            return;
        }
        // Reads the callback name between "callback=" and "&param", the same way as in
        // shouldOverrideUrl.
        final int paramIndex = commandUrl.indexOf("&param");
        final String callback = commandUrl.substring(9 + callbackIndex, paramIndex);
        Logger.debug("setUserData tempUrl = " + callback);
        if (!callback.matches(CALLBACK_NAME)) {
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("first_name", user.getNickname());
            jsonObject.put("nick_name", user.getNickname());
            jsonObject.put("phone", user.getMobile_phone());
            jsonObject.put("email", user.getEmail());
            jsonObject.put("user_id", user.getId());
            jsonObject.put("token", user.getToken());
            // The JSON sends the nickname twice, as first_name and nick_name.
            final String script = "javascript:Hybrid." + callback + String.format("(%s)", jsonObject);
            Logger.debug("setUserData callback = " + callback);
            WebScriptRunner.evaluateJs(webView,script);
        }
        catch (JSONException ex) {}
    }

    /** A callback that a page names is written into script, so it must be a plain function name. */
    public static final String CALLBACK_NAME = "[A-Za-z_$][\\w$.]*";

    /**
     * True only when the page host equals the configured product host, the store domain or one of
     * its subdomains. A null view, an empty URL or a URL without a host gives false.
     */
    public static boolean isStorePage(final WebView webView) {
        final String pageUrl = webView == null ? null : webView.getUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        final String host = Uri.parse(pageUrl).getHost();
        return host != null && (host.equals(LocationHelper.getInstance().getProductHost()) || host.equals("shop.example") || host.endsWith(".shop.example"));
    }

    /**
     * Hands url to WebScriptRunner.evaluateJs on the web view. When the view is null it only logs.
     */
    public void startWeb() {
        if (this.webView != null) {
            WebScriptRunner.evaluateJs(this.webView, this.url);
        }
        Logger.debug("startWeb mStrUrl = " + this.url);
    }

    public void onMyServiceRequested() {
    }

    public void onNativeData(H5CommandModel jsModel) {
    }

    /**
     * Request code 1 with RESULT_OK refreshes the payment country, reloads the page and fires the
     * complete callback. Every result, whatever its code, is then forwarded to the web view, so
     * webView must be non-null here.
     */
    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        Logger.debug("onActivityResult requestCode = " + n + " resultCode = " + n2);
        if (1 == n && n2 == RESULT_OK) {
            PaymentHelper.setCountry(country);
            this.reloadAfterResult();
            this.notifyCompleteCallback();
        }
        this.webView.handleActivityResult(n, n2, intent);
    }

    /**
     * Back steps through the web history first and closes the activity only when there is none.
     */
    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            Logger.debug("onBackPressed goBack");
            return;
        }
        super.onBackPressed();
        Logger.debug("onBackPressed");
    }

    /**
     * ARouter.inject must run before initWeb, because shouldOverrideUrl reads the injected
     * service. The views must be found before initView and initWeb, which use refreshLayout and
     * webView.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        ARouter.getInstance().inject(this);
        this.setContentView(R.layout.activity_web);
        this.headerLayout = (FrameLayout)this.findViewById(R.id.layout_header);
        this.webView = (CustomWebView)this.findViewById(R.id.webview);
        this.refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.refresh_layout);
        this.progressBar = (ProgressBar)this.findViewById(R.id.horizontal_bar);
        this.videoLayout = (FrameLayout)this.findViewById(R.id.layout_video);
        this.initData();
        this.initHeader();
        this.initView();
        this.initWeb();
    }

    /**
     * Releasing before super.onDestroy leaves webView null, so the null checks in onPause,
     * onResume and reloadAfterResult skip it afterwards.
     */
    @Override
    public void onDestroy() {
        Logger.debug("onDestroy");
        this.releaseWebView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    /**
     * EventBus delivers this on the main thread. Type 3 refreshes the payment country and reloads
     * the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(final LoginDjiEvent loginDjiEvent) {
        if (loginDjiEvent == null) {
            return;
        }
        Logger.debug("LoginDjiEvent getType = " + loginDjiEvent.getType());
        if (loginDjiEvent.getType() == 3) {
            PaymentHelper.setCountry(country);
            this.reloadAfterResult();
        }
    }

    public void onStoreShare(H5CommandModel jsModel) {
    }

    /**
     * Sets the listener first, then runs the updateJsNative hook.
     */
    public void initWebBridge() {
        setJsNativeListener();
        updateJsNative();
    }

    /** Adds a page's own JavaScript interfaces to the web view. */
    public void updateJsNative() {
    }

    /** Shares the page (the share button, or the page asking to). */
    public void startShare() {
    }

    /**
     * Each bridge call is posted to the UI thread with runOnUiThread before parsing, because
     * processNative starts activities and dialogs.
     */
    public void setJsNativeListener() {
        this.webView.setWebJsNativeListener(new CustomWebView.WebJsNativeListener() {
            @Override
            public void onNativeCall(final String s) {
                BaseWebActivity.this.runOnUiThread(() -> dispatchJsCommand(s));
            }

            public final void dispatchJsCommand(String command) {
                BaseWebActivity.this.processJsCommand(command);
            }
        });
    }

    public void setupHeader() {
    }

    public void setupExtras() {
    }

    /**
     * Wires page progress to progressBar, URL loading to shouldOverrideUrl, full-screen video to
     * the decor view, location prompts to a runtime permission check, titles to onTitleChanged and
     * errors to onWebError.
     */
    public void setupWebListeners() {
        this.webView.setPageWebListener(new CustomWebView.WebPageListener() {
            @Override
            public void onPageFinished(WebView webView, final String s) {
                Logger.debug("onPageFinished url = " + s);
                if (BaseWebActivity.this.isFinishing()) {
                    return;
                }
                BaseWebActivity.this.onPageLoaded();
                BaseWebActivity.this.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, final String url, final Bitmap bitmap) {
                Logger.debug("onPageStarted url = " + url);
                if (BaseWebActivity.this.isFinishing()) {
                    return;
                }
                BaseWebActivity.this.handleMetaKeyUrl(url);
                BaseWebActivity.this.progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onProgressChanged(WebView webView, final int newProgress) {
                Logger.debug("onProgressChanged newProgress = " + newProgress);
                if (BaseWebActivity.this.isFinishing()) {
                    return;
                }
                BaseWebActivity.this.progressBar.setProgress(newProgress);
                BaseWebActivity.this.onProgressUpdated(newProgress);
            }
        });
        this.webView.setWebLoadingListener((webView, url) -> shouldOverrideUrl(webView, url));
        this.webView.setWebVideoListener(new CustomWebView.WebVideoListener() {
            // State kept by this listener: the full-screen view and its callback, plus the window
            // settings to restore when it closes.
            public View videoView;
            public WebChromeClient.CustomViewCallback videoCallback;
            public int savedOrientation;
            public int savedUiVisibility;

            @Override
            public void onShowCustomView(final View view, final WebChromeClient.CustomViewCallback customViewCallback) {
                Logger.debug("onShowCustomView callback = " + customViewCallback.toString());
                // A second show while one is up hides the current view, and the new view and
                // callback are not kept.
                if (this.videoView != null) {
                    this.onHideCustomView();
                    return;
                }
                this.videoView = view;
                this.videoCallback = customViewCallback;
                // UI flags and orientation are saved before they change, so onHideCustomView can
                // put them back.
                this.savedUiVisibility = BaseWebActivity.this.getWindow().getDecorView().getSystemUiVisibility();
                this.savedOrientation = BaseWebActivity.this.getRequestedOrientation();
                ((FrameLayout)BaseWebActivity.this.getWindow().getDecorView()).addView(this.videoView, new FrameLayout.LayoutParams(-1, -1));
                BaseWebActivity.this.getWindow().getDecorView().setSystemUiVisibility(2052);
                BaseWebActivity.this.setRequestedOrientation(0);
            }

            @Override
            public void onHideCustomView() {
                // Removes the view, restores the saved flags and orientation, then tells the page
                // the custom view is hidden.
                Logger.debug("onHideCustomView");
                ((FrameLayout)BaseWebActivity.this.getWindow().getDecorView()).removeView(this.videoView);
                this.videoView = null;
                BaseWebActivity.this.getWindow().getDecorView().setSystemUiVisibility(this.savedUiVisibility);
                BaseWebActivity.this.setRequestedOrientation(this.savedOrientation);
                this.videoCallback.onCustomViewHidden();
                this.videoCallback = null;
            }
        });
        this.webView.setWebLocationRequestListener(new CustomWebView.WebLocationRequestListener() {
            // The third argument true asks WebView to retain the decision for this origin.
            private void grantGeolocation(final GeolocationPermissions.Callback callback, final String s, final boolean b) {
                callback.invoke(s, b, true);
            }

            @Override
            public void onGeolocationRequest(final String s, final GeolocationPermissions.Callback callback) {
                // The page's request is answered only after the fine-location permission check:
                // allow when granted, deny when refused.
                BaseWebActivity.this.checkPermission(new PermissionListener() {
                    @Override
                    public void onGranted(String[] permissions) {
                        grantGeolocation(callback, s, true);
                    }

                    @Override
                    public void onDenied(String[] permissions) {
                        grantGeolocation(callback, s, false);
                    }
                }, R.string.permission_location_for_fly_map, R.string.permission_location_for_fly_map_setting_guide, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
            }
        });
        this.webView.setWebTitleListener(new CustomWebView.WebTitleListener() {
            @Override
            public void onTitleReceived(WebView webView, String title) {
                BaseWebActivity.this.onTitleChanged(title);
            }
        });
        this.webView.setReceiveWebErrorListener(new CustomWebView.WebReceiveErrorListener() {
            @Override
            public void onReceiveError() {
                BaseWebActivity.this.onWebError();
            }
        });
    }

    /**
     * For a store URL whose path contains "product", reports the segment after "product/" along
     * with the URL and source. Example: for "/product/abc/specs", index is 1, the start is 9, the
     * next slash is at 12, and the id is "abc".
     */
    public final void reportProductView() {
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        final Uri parse = Uri.parse(this.url);
        final String host = parse.getHost();
        if (host == null) {
            return;
        }
        // A prefix match on the two store host names.
        if (host.startsWith("m.shop.example") || host.startsWith("shop.example")) {
            final String path = parse.getPath();
            if (!TextUtils.isEmpty(path) && path.contains("product")) {
                final int index = path.indexOf("product");
                // Stops on a path that ends at "product" without its slash: "/product" has length
                // 8, which is less than 9. "/product/" passes the check and gives an empty id.
                if (path.length() < index + "product/".length()) {
                    return;
                }
                int index2 = path.indexOf("/", index + "product/".length());
                if (index2 == -1) {
                    index2 = path.length();
                }
                final String substring = path.substring(index + "product/".length(), index2);
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("web_url", this.url);
                hashMap.put("product_detail_source", this.source);
                hashMap.put("product", substring);
                EventTracker.trackWithParams(this, "__open_dji_product_url", hashMap);
            }
        }
    }
    
    /**
     * Set through setCompleteCallback; onComplete fires after a successful result for request code
     * 1.
     */
    public interface CompleteCallback
    {
        void onComplete();
    }
}
