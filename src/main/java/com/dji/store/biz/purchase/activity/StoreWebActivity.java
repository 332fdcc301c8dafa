/*
 * Shows store web pages in a WebView and links them to native cart, share, login, invoice and
 * QR-scan features. onCreate injects the route extras, and initData copies them into working
 * fields. initHeader picks a store header or a forum header, and that choice decides which buttons
 * exist for updateShareVisibility. The page's resource requests pass through the interceptor set
 * in setupHeader, which can serve bundled or cached files or trigger logout and cart navigation.
 * Bridge messages reach handleStoreJs on the UI thread. Add-to-cart results come back over
 * EventBus and are answered to the page through callback_to_javascript, using the callback id kept
 * in jsModel.
 */
package com.dji.store.biz.purchase.activity;

import com.dji.store.biz.purchase.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dji.store.basic.communication.service.HomeActivityService;
import com.dji.store.basic.communication.service.MessageCacheService;
import com.dji.store.basic.ladder.base.activity.BaseWebActivity;
import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.basic.ladder.event.AddItemToCartEvent;
import com.dji.store.basic.ladder.event.AddItemsToCartFinishedEvent;
import com.dji.store.basic.ladder.event.GetCartCountEvent;
import com.dji.store.basic.ladder.event.LoginCancelEvent;
import com.dji.store.basic.ladder.event.TabCartCountEvent;
import com.dji.store.basic.ladder.manager.ARouterServiceManager;
import com.dji.store.basic.ladder.model.CartAddCommodityModel;
import com.dji.store.basic.ladder.model.CartAddCommodityWebModel;
import com.dji.store.basic.ladder.model.CartAddResponseModel;
import com.dji.store.basic.ladder.model.CommodityCacheModel;
import com.dji.store.basic.ladder.model.CommodityV2;
import com.dji.store.basic.ladder.model.ItemData;
import com.dji.store.basic.ladder.model.JsInvoice;
import com.dji.store.basic.ladder.model.JsInvoiceKt;
import com.dji.store.basic.ladder.model.ProductEntity;
import com.dji.store.basic.ladder.model.ShareModel;
import com.dji.store.basic.ladder.model.StoreJsModel;
import com.dji.store.basic.ladder.webview.CustomWebView;
import com.dji.store.basic.ladder.webview.model.JsScanResult;
import com.dji.store.hook.StartActivityInterceptor;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONException;

import unnamed.ActivityQueue;
import unnamed.ApiRequests;
import unnamed.ActivityRegistry;
import unnamed.CheckoutLauncher;
import unnamed.ResponseCallback;
import unnamed.ShareHelper;
import unnamed.UrlConfig;
import unnamed.UserManager;
import unnamed.AppConfig;
import unnamed.CommodityCache;
import unnamed.AsyncExecutor;
import unnamed.CategoryNavigator;
import unnamed.CheckoutManager;
import unnamed.CommodityApi;
import unnamed.ConfigManager;
import unnamed.EventTracker;
import unnamed.FileHelper;
import unnamed.JsonRequester;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.RefreshLayoutHelper;
import unnamed.RouteNavigator;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlHelper;
import unnamed.UrlUtils;
import unnamed.ViewUtils;
import unnamed.ChannelHolder;

/**
 * 打开商城链接的页面
 */
@Route(path = "/purchase/StoreWebActivity")
public class StoreWebActivity extends BaseWebActivity {

    @Autowired
    String webUrl;
    @Autowired
    String commoditySource;
    @Autowired
    String webTitle;
    @Autowired
    boolean requestH5;
    @Autowired
    String couponCode;
    @Autowired
    String productCover;
    @Autowired
    String productSlug;
    @Autowired
    boolean forbidWebCartShow;
    @Autowired
    int from;
    /**
     * Returned to the page on a "getInvoice" bridge call; it is null when the launching Intent
     * carried no invoice.
     */
    @Autowired
    JsInvoice jsInvoice;
    /**
     * A value of 0 means there is no message; markMessageNewsRead skips the cache removal in that
     * case.
     */
    @Autowired
    int messageNewsId;
    /**
     * Must stay non-null because the injector unboxes it as its default. When true, closing or
     * pressing Back also opens home tab 0.
     */
    @Autowired
    Boolean shouldBackToHome = false;

    /**
     * Both service fields are resolved by ARouter from the registered implementation of the
     * interface, not from Intent extras.
     */
    @Autowired
    HomeActivityService homeActivityService;

    @Autowired
    MessageCacheService messageCacheService;

    /**
     * Set from the injected "from" extra in initData.
     */
    public int fromSource = 0;
    public boolean h5Requested;
    public String couponCodeValue;
    public String coverImage;
    public String currentSlug;
    /**
     * When true, updateShareVisibility never makes the right header visible.
     */
    public boolean cartEntryForbidden;

    public UserManager accountManager     =   UserManager.getInstance();
    public LocationHelper webConfigManager  = LocationHelper.getInstance();
    public LinearLayout rightHeaderLayout;
    public ShareModel shareModel;

    public ImageView rightImv, searchImv;
    /**
     * Set to true in initData.
     */
    public boolean urlInterceptEnabled;

    /**
     * Callback id of the openQRCode message that launched the scan page; onActivityResult needs it
     * before it forwards a scan result to the page.
     */
    public String qrCallback;

    /**
     * Holds the most recently parsed bridge message and is overwritten by each one, so add-to-cart
     * results are reported to the callback of the latest message.
     */
    public StoreJsModel jsModel = null;

    @Override
    public void onPageLoaded() {

    }

    @Override
    public void initWebBridge() {
        // The bridge listener hands every message to runOnUiThread, so handleStoreJs can touch
        // views and start activities.
        this.webView.setWebJsNativeListener((json) -> {
            runOnUiThread(() -> handleStoreJs(json));
        });
    }

    @Override
    public void setupHeader() {
        // Returning null from the listener lets the WebView load the URL normally; a non-null
        // response replaces the network load. The branches are tested in order, so the first
        // matching substring wins.
        this.webView.setWebResourceListener(new CustomWebView.WebResourceListener() {
            @Override
            public WebResourceResponse onInterceptRequest(WebView view, String url) {
                WebResourceResponse response = null;
                new StringBuilder().append("shouldInterceptRequest: ").append(url);
                if (url.contains("analytics.js")) {
                    // analytics.js is served from a locally cached file when one exists for this
                    // URL and cache key; otherwise the onInterceptFailed hook runs and the request
                    // goes to the network.
                    File file = FileHelper.getCachedScript(StoreWebActivity.this, url, webConfigManager.getCacheKey());
                    if (null != file && file.exists()) {
                        Logger.debug("shouldInterceptRequest file exists = " + file.getPath());
                        try {
                            InputStream localCopy = new FileInputStream(file);
                            // The open stream is handed to the WebResourceResponse. An IOException
                            // leaves response null, which falls back to the network.
                            response = new WebResourceResponse("application/x-javascript", "UTF-8", localCopy);
                        } catch (IOException e) {
                        }
                    } else {
                        onInterceptFailed(url);
                    }
                } else if (UrlUtils.isProductUrl(url, webConfigManager.getProductHost())) {
                    Logger.debug("shouldInterceptRequest product");
                    File file = UrlUtils.getCachedPage(StoreWebActivity.this, url, webConfigManager.getCacheKey());
                    if (null != file) {
                        Logger.debug("shouldInterceptRequest file = "+file.getPath());
                        if(file.exists()) {
                            Logger.debug("shouldInterceptRequest file exist");
                            try {
                                // A cached product page is served only when getNetworkType()
                                // returns 1; in every other case the product URL loads from the
                                // network.
                                if (NetworkUtils.getNetworkType() == 1) {
                                    InputStream localCopy = new FileInputStream(file);
                                    response = new WebResourceResponse("text/html", "UTF-8", localCopy);
                                }
                            } catch (IOException ex) {
                            }
                        }else{
                            Logger.debug("shouldInterceptRequest file exist not");
                        }
                    }else{
                        Logger.debug("shouldInterceptRequest file exist not");
                    }
                } else if (url.contains("wechat/sdk/share")) {
                    try {
                        // Share-script requests are answered from the bundled asset "h5/share"
                        // rather than the remote file.
                        InputStream localCopy = StoreWebActivity.this.getAssets().open("h5/share");
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", localCopy);
                    } catch (IOException e) {
                    }
                }else if(url.contains(UrlConfig.DELETE_ACCOUNT_PATH)){
                    // Both account-change paths track the event, log out, and close this page
                    // together with UserSetActivity. Response stays null, so the request itself
                    // still proceeds.
                    EventTracker.trackEvent(com.dji.store.biz.purchase.activity.StoreWebActivity.this, "setting_delete_account_success");
                    ARouterServiceManager.getInstance().logout();
                    finishToUserSet();
                }else if(url.contains(UrlConfig.CHANGE_PHONE_PATH)){
                    EventTracker.trackEvent(com.dji.store.biz.purchase.activity.StoreWebActivity.this, "setting_change_phone_success");
                    ARouterServiceManager.getInstance().logout();
                    finishToUserSet();
                } else if (url.contains("images/share/share")) {
                    try {
                        InputStream localCopy = StoreWebActivity.this.getAssets().open("h5/share.jpg");
                        response = new WebResourceResponse("image/jpeg", "UTF-8", localCopy);
                    } catch (IOException e) {
                    }
                } else if (url.contains("spider.js")) {
                    Logger.debug("shouldInterceptRequest spider.js exist");
                    try {
                        InputStream localCopy = StoreWebActivity.this.getAssets().open("h5/spider.js");
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", localCopy);
                    } catch (IOException e) {
                    }
                }else if(url.contains("/cart") && !url.contains("/api/")){
                    try {
                        URL Url = new URL(url);
                        if(Url.getPath().endsWith("/cart")){
                            CategoryNavigator.toCart(StoreWebActivity.this, "web");
                        }
                    } catch (MalformedURLException e) {
                    }
                }
                return response;
            }
        });
    }

    @Override
    public void initHeader() {
        UrlHelper urlHelper = new UrlHelper();
        // Reads the backUrl query parameter of the current URL. When url is null or empty, backUrl
        // is null and only url is tested.
        String backUrl = TextUtils.isEmpty(this.url) ? null : Uri.decode(Uri.parse(this.url).getQueryParameter("backUrl"));
        // The store header is used only when neither the URL nor its backUrl is a forum URL;
        // otherwise the forum header is used.
        if (!urlHelper.isForumUrl(this.url) && !urlHelper.isForumUrl(backUrl)) {

            // Inflated with attachToRoot false so the layout params come from headerLayout, then
            // added explicitly on the next lines.
            LinearLayout storeHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.biz_purchase_include_web_header_store, headerLayout, false);
            closeButton = storeHeader.findViewById(R.id.imv_close);
            rightText = storeHeader.findViewById(R.id.txt_cart_count);
            rightImv = storeHeader.findViewById(R.id.imv_cart);
            moreButton = storeHeader.findViewById(R.id.imv_share);
            rightHeaderLayout = storeHeader.findViewById(R.id.layout_right);
            rightLayout = storeHeader.findViewById(R.id.layout_cart);
            headerLayout.addView(storeHeader);

            // Requests the cart count over EventBus; the TabCartCountEvent reply fills rightText
            // in onUserEvent.
            postGetCartCount();

            closeButton.setOnClickListener((View v) -> {
                closeWebPage();
            });
            rightImv.setOnClickListener((View v) -> {
                CategoryNavigator.toCart(StoreWebActivity.this, "web");
                HashMap<String, Object> params = new HashMap<>();
                params.put("from", "web_redirect");
                ChannelHolder.trackEventWithProperties("cart_load", params);
                ChannelHolder.track("cart_icon_tapped");
            });
            moreButton.setOnClickListener((View v) -> {
                // Share taps are ignored until the progress bar reports 100, so share data is read
                // only from a fully loaded page.
                if(progressBar.getProgress() != 100){
                    return;
                }
                startShare();
            });

        } else {
            initForumTabHeader();
        }
    }

    /**
     * The forum header shows back instead of close and hides search, and the logo ends up hidden.
     * It never assigns rightHeaderLayout, so updateShareVisibility does nothing on this header.
     */
    public final void initForumTabHeader() {
        View frameHeader = getLayoutInflater().inflate(R.layout.biz_purchase_forum_tab_header, headerLayout, false);

        frameHeader.findViewById(R.id.imv_close).setVisibility(View.GONE);
        backButton  = frameHeader.findViewById(R.id.imv_back);
        backButton.setVisibility(View.VISIBLE);

        frameHeader.findViewById(R.id.img_logo).setVisibility(View.VISIBLE);
        moreButton = frameHeader.findViewById(R.id.imv_share);
        searchImv = frameHeader.findViewById(R.id.imv_search);
        frameHeader.findViewById(R.id.img_logo).setVisibility(View.GONE);

        headerLayout.addView(frameHeader);
        searchImv.setVisibility(View.GONE);
        moreButton.setOnClickListener((View v) -> {
            startShare();
        });
        backButton.setOnClickListener((View v) -> {
            onBackPressed();
        });
    }

    @Override
    public void initView() {
        // The base view setup runs first so the header fields exist before updateShareVisibility
        // reads them.
        super.initView();
        //判断添加更多分享按钮
        updateShareVisibility(this.url);
    }

    @Override
    public void initData() {
        super.initData();
        // Registers before anything that posts events, so this activity can receive cart and login
        // events.
        registerEventBus();
        this.url        =   this.webUrl;
        this.source     =   this.commoditySource;
        // A missing commoditySource becomes "default", so tracking and cart-cache code always get
        // a non-empty source here.
        if(TextUtils.isEmpty(this.source))
            this.source = "default";
        // originalUrl holds the injected page title, which shareCurrentPage uses as the share
        // title.
        this.originalUrl   =   this.webTitle;
        this.h5Requested  = this.requestH5;
        this.couponCodeValue = this.couponCode;
        this.coverImage = this.productCover;
        this.coverImage = RefreshLayoutHelper.formatUrl(this.coverImage);
        this.currentSlug = this.productSlug;
        this.cartEntryForbidden = this.forbidWebCartShow;
        this.fromSource = this.from;
        alipayEnabled = true;
        urlInterceptEnabled = true;
        // 加入订单队列
        ActivityQueue.register("order_queue", this);
        Logger.debug("initData mIsRequestH5 = " + h5Requested);
        Logger.debug("initData mProductSlug = " + currentSlug + " mStrTitle = " + originalUrl + " mCoverImage = " + coverImage);

        //清除标记为已读的消息缓存
        markMessageNewsRead();

        this.trackProductDetailLoad();
        // Lets page media start playing without a user tap.
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.checkFlutterOrderList();
    }

    public final void checkFlutterOrderList(){
        // The hook is turned on only when the URL text contains "flutter_order_list=true"; a null
        // url is skipped.
        if(url != null && url.contains("flutter_order_list=true")){
            webView.setShouldHookHistory(true);
        }
    }

    public final void trackShareClick() {

        EventTracker.trackEvent(this, "DjiStore_details_share");

        HashMap<String, Object> hashMap = new HashMap<>();
        // The current WebView URL is added only when non-null, so the "share" event may carry no
        // url.
        String webUrl = this.webView.getUrl();
        if (null != webUrl) {
            hashMap.put("url", webUrl);
        }
        ChannelHolder.track("share", hashMap);
    }

    /**
     * An empty url tracks nothing. A URL with a slug is tracked as "product_detail_load" with that
     * slug; any other URL as "load".
     */
    public final void trackProductDetailLoad() {
        if(TextUtils.isEmpty(this.url)) return;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("from", source);
        hashMap.put("url", url);
        String slug = UrlUtils.getSlug(url);
        if(null != slug){
            hashMap.put("slug", slug);
            ChannelHolder.track("product_detail_load", hashMap);
        }else{
            ChannelHolder.track("load", hashMap);
        }
    }

    @Override
    public void loadBackUrl(String backUrl){
        super.loadBackUrl(backUrl);
        ChannelHolder.track("show_login");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(getName());
        EventTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(getName());
        EventTracker.onPause(this);
    }

    public final void markMessageNewsRead() {
        // Treats 0 as "no message" by mapping it to -1. Example: messageNewsId 0 gives -1 and
        // nothing is removed; 42 removes message 42 from the cache.
        int id = messageNewsId == 0 ? -1 : messageNewsId;
        if (id != -1) {
            messageCacheService.removeMessage(id);
        }
    }

    public void shareWeb(String title, String desc, String link, String icon) {
        trackShareClick();
        ShareHelper.INSTANCE.share(this, title, desc, link, icon);
    }

    public final void shareCurrentPage() {
        if(StringUtils.isEmpty(originalUrl)) {
            originalUrl = webView.getTitle();
        }
        String link = this.webView.getUrl();
        if (null != shareModel) {
            link = shareModel.getLink();
        }
        Logger.debug("startShare url = " + link);
        if(!StringUtils.isEmpty(link) && !link.contains("?")) {
            link += "?from=store_app";
        } else {
            link += "&from=store_app";
        }

        Logger.debug("startShare title = " + originalUrl + " url = " + link);
        this.shareWeb(this.originalUrl, null, link, this.coverImage);
    }

    @Override
    public void handleMetaKeyUrl(String currentUrl) {
        super.handleMetaKeyUrl(currentUrl);
        new StringBuilder().append("onPageStarted: ").append(currentUrl);
        // 上一页是 redirect 页时清除历史
        if (webView != null) {
            // If the entry just before the current one (index size-2) contains the base URL plus
            // "redirect", history is cleared so Back cannot land on the redirect page. With three
            // entries, index 1 is checked.
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList.getSize() >= 2
                    && webBackForwardList.getItemAtIndex(webBackForwardList.getSize() - 2).getUrl().contains(new UrlConfig().getBaseUrl() + "redirect")) {
                webView.clearHistory();
                Logger.warn("webView clearHistory !!!");
            }
        }
        // Header buttons are re-evaluated on every new page, since visibility depends on the URL
        // type.
        updateShareVisibility(currentUrl);
    }

    /**
     * Page script that returns the title, og:description (or ""), og:url (or location.href) and
     * og:image. A page without og:image yields no image value.
     */
    private static final String WEB_META_SHARE = "(function () {\n" +
            "    function getMeta(attributeName, attributeValue) {\n" +
            "        return (Array.from(document.getElementsByTagName('meta')).find((v, i, a) => { return v.getAttribute(attributeName) == attributeValue }) || {}).content\n" +
            "    }\n" +
            "    return {\n" +
            "        title: document.title,\n" +
            "        desc: getMeta(\"property\", \"og:description\") || \"\",\n" +
            "        url: getMeta(\"property\", \"og:url\") || location.href,\n" +
            "        image: getMeta(\"property\", \"og:image\")\n" +
            "    }\n" +
            "})();\n";

    /**
     * Second step of the share chain. evaluateJavascript delivers the script result as a JSON
     * string. An empty result, a parse failure, or a missing url or image field all throw or skip
     * into shareCurrentPage.
     */
    public final void requestWebMetaShare() {
        webView.evaluateJavascript(WEB_META_SHARE, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                new StringBuilder().append("onReceiveValue WEB_META_SHARE: ").append(s);
                if (!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    try {
                        Map<String, String> meta = gson.fromJson(s, Map.class);
                        String desc = meta.get("desc");
                        String title = meta.get("title");
                        String icon = meta.get("image");
                        String link = meta.get("url");
                        link = !link.startsWith("http") ? "https:" + link : link;
                        icon = !icon.startsWith("http") ? "https:" + icon : icon;
                        shareWeb(title, desc, link, icon);
                    } catch (Exception e) {
                        shareCurrentPage();
                    }
                } else {
                    shareCurrentPage();
                }
            }
        });
    }

    @Override
    public boolean handleInvoiceDownload(String url) {
        // Returns true right away while the download runs asynchronously; the waiting dialog is
        // hidden in both callbacks.
        showWaitingDialog();
        JsonRequester.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideWaitingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hideWaitingDialog();
                ResponseBody paymentResponse = response.body();
                if (paymentResponse != null && paymentResponse.contentType() != null
                        && "application/pdf".equals(paymentResponse.contentType().type() + "/" + paymentResponse.contentType().subtype())) {
                    try {
                        byte[] bytes = paymentResponse.bytes();
                        // The PDF is written to a temp file in the external cache. It is shared
                        // through the FileProvider authority "<package>.fileProvider" with read
                        // permission, then offered in a chooser.
                        File outFile = File.createTempFile("invoice", ".pdf", getApplicationContext().getExternalCacheDir());
                        FileOutputStream fos = new FileOutputStream(outFile);
                        fos.write(bytes);
                        fos.close();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri pdfFileUri = FileProvider.getUriForFile(getApplicationContext(),
                                getApplicationContext().getPackageName() + ".fileProvider", outFile);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setDataAndType(pdfFileUri, "application/pdf");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent target = Intent.createChooser(intent, "PDF");
                        StartActivityInterceptor.startActivity(com.dji.store.biz.purchase.activity.StoreWebActivity.this, target);
                    } catch (Exception e) {
                        HashMap<String, String> params = new HashMap<>();
                        if (null != e.getMessage()) {
                            params.put("message", e.getMessage());
                        }
                        // Any failure while writing or opening the PDF is tracked with the
                        // exception message, when there is one, and no toast is shown.
                        EventTracker.trackWithParams(StoreWebActivity.this, "invoice_open_pdf_failed", params);
                    }
                } else {
                    if (paymentResponse != null) {
                        // A non-PDF body is closed before the failure is tracked and the error
                        // toast is posted to the UI thread.
                        paymentResponse.close();
                    }
                    HashMap<String, String> params = new HashMap<>();
                    if (null != response.message()) {
                        params.put("message", "request failed: " + response.message());
                    }
                    EventTracker.trackWithParams(StoreWebActivity.this, "invoice_open_pdf_failed", params);
                    AsyncExecutor.runOnUiThread(this::showNetworkError);
                }
            }

            private void showNetworkError() {
                showNotifyToast(R.string.network_or_data_error_tips);
            }
        });
        return true;
    }

    @Override
    public boolean handleHomeUrl() {
        super.handleHomeUrl();
        // Opens home tab 0 after the base handling and reports the URL as handled by returning
        // true.
        homeActivityService.openHomeTab(this, 0);
        return true;
    }

    private static final String WEB_EXPOSED_SHARE = "window.__STORE_NATIVE__.getShareData()";
    /**
     * First step of the share chain: asks the page's own window.__STORE_NATIVE__.getShareData().
     * An empty or unusable result falls back to requestWebMetaShare, which in turn falls back to
     * shareCurrentPage.
     */
    @Override
    public void startShare() {
        webView.evaluateJavascript(WEB_EXPOSED_SHARE, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                new StringBuilder().append("onReceiveValue WEB_EXPOSED_SHARE: ").append(s);
                if (!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    try {
                        Map<String, String> meta = gson.fromJson(s, Map.class);
                        String desc = meta.get("desc");
                        String title = meta.get("title");
                        String icon = meta.get("image");
                        String link = meta.get("url");
                        link = !link.startsWith("http") ? "https:" + link : link;
                        icon = !icon.startsWith("http") ? "https:" + icon : icon;
                        shareWeb(title, desc, link, icon);
                    } catch (Exception e) {
                        requestWebMetaShare();
                    }
                } else {
                    requestWebMetaShare();
                }
            }
        });
    }
    /**
     * Used for the "show_common_share_dialog" bridge call. It reads title, desc, shareLink and
     * webimgLink from the raw message; optString gives "" for any missing key, and unparsable JSON
     * shows a toast instead.
     */
    public final void showShareDialog(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            org.json.JSONObject jParam = new org.json.JSONObject(params);
            String shareTitle = jParam.optString("title");
            String shareDesc = jParam.optString("desc");
            String shareUrl = jParam.optString("shareLink");
            String shareImv = jParam.optString("webimgLink");
            this.shareWeb(shareTitle, shareDesc, shareUrl, shareImv);
        } catch (JSONException e) {
            ToastUtils.showToast(R.string.network_disconnected);
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, the order queue and the "StoreWeb" registry entry before base
        // teardown, balancing initData and onCreate.
        EventBus.getDefault().unregister(this);
        // 移出订单队列
        ActivityQueue.unregister("order_queue",this);
        ActivityRegistry.getInstance().unregister("StoreWeb");
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired fields from the Intent and the service lookups; the fields hold
        // their defaults until this line runs.
        ARouter.getInstance().inject(this);
        ActivityRegistry.getInstance().register("StoreWeb", this);
    }

    public final void postGetCartCount() {
        EventBus.getDefault().post(new GetCartCountEvent());
    }

    public final void registerEventBus() {
        try {
            // A failed registration, such as a second register call, is swallowed so it does not
            // crash the page.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
        }
    }

    /**
     * 添加商品至购物车
     *
     * @param listItem
     */
    public final void addItemsToCart( ArrayList<CartAddCommodityModel.Item> listItem) {
        // The event body is {source, items}. It uses the raw commoditySource, which may be null,
        // rather than the "default"-filled source field.
        JSONObject extData = new JSONObject();
        extData.put("source", this.commoditySource);
        extData.put("items", listItem);
        JSON jsonItem = (JSON) JSON.toJSON(extData);
        EventBus.getDefault().post(new AddItemToCartEvent(jsonItem));
    }

    /**
     * 关闭Web页面并返回上一级
     */
    public void closeWebPage() {
        // Finishes first, then opens home tab 0 only when shouldBackToHome is true.
        defaultFinish();
        if(shouldBackToHome){
            // 跳转到homebag
            homeActivityService.openHomeTab(this, 0);
        }
    }


    /**
     * Empty or unparsable messages are dropped without a callback because no callback id is known.
     * The base processNative gets first refusal. Only methods it does not handle reach the chain
     * below, and unknown ones get callbackError("Unsupport method").
     */
    public final void handleStoreJs(String jsMessage) {
        if (StringUtils.isEmpty(jsMessage)) {
            return;
        }

        try {
            jsModel = new Gson().fromJson(jsMessage, StoreJsModel.class);
        } catch (JsonParseException je) {
            //异常情况不回调，没有callback
            return;
        }
        if (jsModel == null) {
            return;
        }

        if (super.processNative(jsModel)) {
            return;
        }

        if ("requestLogin".equals(jsModel.getMethod())) {
            // show native login page and come back with callback.
            defaultOverride = true;
            CategoryNavigator.toLogin(this, 1);
        } else if ("sendCartCount".equals(jsModel.getMethod())) {
            // user's cart count
            defaultOverride = true;
        } else if ("sendCartData".equals(jsModel.getMethod())) {
            Logger.log("StoreWebActivity", "unexpected js bridge call sendCartData");
        } else if ("sendShopContinue".equals(jsModel.getMethod())) {
            defaultFinish();
        } else if ("sendAllCategory".equals(jsModel.getMethod())) {
            RouteNavigator.build("/purchase/CategoryListActivity", "purchase").navigation(this);
        } else if ("sendOrderId".equals(jsModel.getMethod())) {
            // Opens the order detail for the message uuid, then closes this page.
            CategoryNavigator.toOrderDetail(this, jsModel.getUuid());
            defaultFinish();
        } else if ("addStuffToCart".equals(jsModel.getMethod())) {
            addStuffToCart(jsMessage);
        } else if ("startToCart".equals(jsModel.getMethod())) {
            CategoryNavigator.toCart(this, "web");
        } else if ("addVirtualStuffToCart".equals(jsModel.getMethod())) {
            addVirtualStuffToCart(jsMessage);
        } else if ("show_common_share_dialog".equals(jsModel.getMethod())) {
            showShareDialog(jsMessage);
        } else if ("getInvoice".equals(jsModel.getMethod())) {
            // With no injected invoice, the page gets an error callback. Otherwise the message's
            // callback id is copied into the invoice, and the JSON is passed as a quoted string
            // argument, unlike callbackToJs, which passes an object literal.
            if (jsInvoice == null) {
                callbackError("No invoice", null);
                return;
            }
            jsInvoice.setCallback(jsModel.getCallback());
            String json = new Gson().toJson(jsInvoice);

            webView.evaluateJavascript("javascript:callback_to_javascript(" + org.json.JSONObject.quote(json) + ")", null);
        } else if ("changeInvoice".equals(jsModel.getMethod())) {
            changeInvoice(jsMessage);
        } else if ("openQRCode".equals(jsModel.getMethod())) {
            try {
                // The "tip" field is read with fastjson. A blank tip only logs. Otherwise the
                // callback id is saved and the scan page opens with request code 258, which
                // onActivityResult matches.
                String tips = JSON.parseObject(jsMessage).getString("tip");
                if (!StringUtils.isBlank(tips)) {
                    //打开扫码页面
                    qrCallback = jsModel.getCallback();
                    RouteNavigator.build("/app/Flutter", "app").withString("routeUrl", "app://com.dji.store/qr_scan?forWeb=true&tip=" + tips).navigation(this, 258);
                } else {
                    Logger.log("StoreWebActivity", "openQRCode failed: no tips");
                }
            } catch (com.alibaba.fastjson.JSONException e) {
                Logger.log("StoreWebActivity", "openQRCode failed: json parse failed " + e.getMessage());
            }
        } else if("openNewPage".equals(jsModel.getMethod())){
            // Opens the message's "url" through CategoryNavigator only when it is non-empty; an
            // empty url does nothing.
            String htmlUr = JSON.parseObject(jsMessage).getString("url");
            if(!TextUtils.isEmpty(htmlUr)){
                CategoryNavigator.navigate(this, htmlUr);
            }
        } else {
            // unsupported yet
            callbackError("Unsupport method", null);
        }
    }


    public final void changeInvoice(String jsMessage) {
        // Parses the whole message as a JsInvoice, converts it to the native form, returns it to
        // the caller as "invoice_model" with RESULT_OK, and closes the page.
        JsInvoice invoice = new Gson().fromJson(jsMessage, JsInvoice.class);
        Intent intent = new Intent();
        intent.putExtra("invoice_model", JsInvoiceKt.jsInvoiceToNativeInvoice(invoice));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 258 is handled here; every other code goes to the base class.
        if (requestCode == 258) {
            // 扫码结果回传给 js
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("scanResult");
                // The scan result reaches the page only with RESULT_OK, a non-blank scanResult and
                // a stored qrCallback; otherwise it is dropped silently.
                if (!StringUtils.isBlank(result) && !StringUtils.isBlank(qrCallback)) {
                    JsScanResult jsScanResult = new JsScanResult(result, qrCallback);
                    String js = new Gson().toJson(jsScanResult);
                    callbackToJs(js);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 回调 js
     *
     * @param response
     */
    public final void callbackToJs(String response) {
        if (webView != null) {
            // The response is inserted as a raw JavaScript expression, so the caller must pass
            // valid JS such as a JSON object.
            webView.evaluateJavascript("javascript:callback_to_javascript(" + response + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }
    }

    /**
     * 通过callback error
     *
     * @param message
     */
    public final void callbackError(String message, String extraKey) {
        if (webView != null) {
            // Example: callbackError("No invoice", null) evaluates callback_to_javascript({error:
            // "No invoice", success: null}). Only the message is quoted; extraKey is inserted raw.
            String response = "{error: " + org.json.JSONObject.quote(message) + ", " + ("success: " + extraKey) + "}";
            this.webView.evaluateJavascript("javascript:callback_to_javascript(" + response + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }
    }

    /**
     * callback with callback reseponse.
     *
     * @param callback
     * @param extraKey callback extra data key
     * @param extValue
     */
    public final void callbackWithResponse(String callback, String uuid, String extraKey, String extValue) {
        if (webView != null) {
            // Example: ("callback", "abc", "response", "\"x\"") builds {callback: "abc", response:
            // "x"}. uuid is quoted but extValue is raw, so string values must arrive already
            // quoted.
            String response = "{" + callback + ": " + org.json.JSONObject.quote(uuid) + ", " + (extraKey + ": " + extValue) + "}";
            new StringBuilder().append("1  ----    javascript:callback_to_javascript(").append(response).append(")");
            webView.evaluateJavascript("javascript:callback_to_javascript(" + response + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }
    }

    public final void callbackWithJsonResponse(String callback, String uuid, String extraKey, org.json.JSONObject jsonObject) {
        if (webView != null) {
            // Same shape as callbackWithResponse, but the JSONObject's toString is inserted as the
            // value.
            String response = "{" + callback + ": " + org.json.JSONObject.quote(uuid) + ", " + (extraKey + ": " + jsonObject) + "}";
            new StringBuilder().append("2  ----    javascript:callback_to_javascript(").append(response).append(")");
            webView.evaluateJavascript("javascript:callback_to_javascript(" + response + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }
    }


    /**
     * Called when no cached analytics.js file exists; empty here.
     */
    public void onInterceptFailed(String u) {

    }

    /**
     * 添加商品到购物车
     *
     * @param skus
     */
    public final void addStuffToCart(String skus) {
        // The message's stuff list is parsed through CartAddCommodityWebModel and posted as an
        // add-to-cart event; the result returns in onAddItemsToCartFinishedEvent.
        CartAddCommodityWebModel cartAddCommodityWebModel = new Gson().fromJson(skus, CartAddCommodityWebModel.class);
        ArrayList<CartAddCommodityModel.Item> items = cartAddCommodityWebModel.getStuff();
        addItemsToCart(items);
    }

    public final void addVirtualStuffToCart(String params) {
        Logger.debug("addVirtualStuffToCart " + params);
        ChannelHolder.track("virtual_purchase");
        // ext and items stay "" when the JSON is invalid or has no "stuff" object. Empty items
        // then leads to the toast and return below.
        String ext = "";
        String items = "";
        try {
            org.json.JSONObject jsonObject = (new org.json.JSONObject(params)).optJSONObject("stuff");
            if (jsonObject != null) {
                ext = jsonObject.optString("ext");
                items = jsonObject.optString("items");
            }
        } catch (JSONException e) {
        }

        if (TextUtils.isEmpty(items)) {
            ToastUtils.showToast(R.string.network_disconnected);
            return;
        }

        // 跳转登陆页面
        if (!accountManager.isLogin()) {
            // A logged-out user is sent to login, and the request is kept in a PendingAddToCart
            // set as the complete callback so it can be retried later.
            CompleteCallback callback = new PendingAddToCart(items, ext);
            setCompleteCallback(callback);
            // 跳转登陆页面
            CategoryNavigator.toLogin(com.dji.store.biz.purchase.activity.StoreWebActivity.this, 1);
        } else {
            addCommodityToCart(items, ext);
        }
    }

    /**
     * 请求商品数据完成后：
     * 1、跳转到支付页面
     * 2、记录购物车商品信息
     * 3、上报加购埋点
     *
     * @param items
     * @param ext
     */
    public final void addCommodityToCart(String items, String ext) {

        // On success, this starts checkout, records the cart cache, then reports ean list, slug
        // list and total quantity. On error it only logs and shows a toast.
        CommodityApi.getCommodities(items, new ResponseCallback.DefaultListener<CommodityV2>() {
            @Override
            public void onError(int id, String msg) {
                Logger.debug("onResponse getOrderByVariantId error " + msg);
                ToastUtils.showToast(R.string.network_disconnected);
            }

            @Override
            public void onSuccess(CommodityV2 commodityV2) {
                Logger.debug("onResponse CommodityV2 " + commodityV2.toString());
                Logger.debug("onResponse ext " + ext);

                // 跳转到支付页面
                goToCheckout(commodityV2.parseToProduct(), ext,items);

                // 记录购物车信息
                recordCartItems(commodityV2.parseToCartAddResponseItem());

                // Maps each item id to its EAN; a repeated id keeps the last EAN. Products with an
                // empty id get ""; ids not in the map give null.
                List<ItemData> itemsData = new Gson().fromJson(items, new TypeToken<List<ItemData>>(){}.getType());
                int totalQuantity  = 0;
                Map<String, String> eanMap = new HashMap<>();
                for (ItemData data : itemsData) {
                    if (data != null) {
                        eanMap.put(data.getId(), data.getEan());
                    }
                }
                List<String> slugList = new ArrayList<>();
                List<String> eanList = new ArrayList<>();
                for(ProductEntity entity : commodityV2.parseToProduct()){
                    if(entity == null) continue;
                    String ean = TextUtils.isEmpty(entity.getId()) ? "" : eanMap.get(entity.getId());
                    String slug = TextUtils.isEmpty(entity.getSlug()) ? "" : entity.getSlug();
                    slugList.add(slug);
                    eanList.add(ean);
                    // Sums the product quantities; two products with quantities 1 and 2 report
                    // total_quantity 3.
                    totalQuantity = totalQuantity + entity.getQuantity();
                }
                HashMap<String, Object> analyticParams = new HashMap<>();
                analyticParams.put("ean_list", eanList);
                analyticParams.put("slug_list", slugList);
                analyticParams.put("total_quantity", totalQuantity);
                ChannelHolder.trackEventWithProperties("add_to_cart_server", analyticParams);
            }

        });

    }

    /**
     * Holds the items and ext of a request made while logged out. onComplete refreshes user data
     * and, once that finishes, repeats addCommodityToCart with them.
     */
    public class PendingAddToCart implements CompleteCallback {
        public String items;
        public String ext;

        public PendingAddToCart(String items, String ext ) {
            this.items = items;
            this.ext = ext;
        }

        @Override
        public void onComplete() {
            CommodityApi.refreshUser( new ApiRequests.SimpleCallback(){
                @Override
                public void onFinish() {
                    super.onFinish();
                    addCommodityToCart(items, ext);
                }
            });
        }
    }

    public final void finishToUserSet() {
        // Closes this page and the registered UserSetActivity, returning past the settings screen.
        defaultFinish();
        ActivityRegistry.getInstance().finishActivity("UserSetActivity");
    }

    /**
     * 更新分享按钮显示
     * @param currentUrl
     */
    public final void updateShareVisibility(String currentUrl) {
        // A null rightHeaderLayout (forum header) skips everything. Product and store URLs show
        // the header; share URLs show it with share and without cart; other URLs hide it. When
        // cart entry is forbidden, the first two cases leave visibility unchanged.
        if(rightHeaderLayout != null){
            if(UrlUtils.isProductUrl(currentUrl, webConfigManager.getProductHost()) || UrlUtils.isStoreUrl(currentUrl)){
                if(!cartEntryForbidden){
                    rightHeaderLayout.setVisibility(View.VISIBLE);
                }
            }else if(UrlUtils.isShareUrl(currentUrl) || UrlUtils.isSharePageUrl(currentUrl)){
                if(!cartEntryForbidden) {
                    rightHeaderLayout.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.VISIBLE);
                    rightLayout.setVisibility(View.GONE);
                }
            }else{
                rightHeaderLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 记录购物车信息
     * @param items
     */
    public final void recordCartItems(List<CartAddResponseModel.Item> items) {
        // A null or empty list leaves the cache untouched. Otherwise every item is tracked, merged
        // into the DEFAULT_KEY list, and the map is saved once after the loop.
        if(items == null || items.isEmpty()) return;

        Map<String, List<CommodityCacheModel>> cartCache = CommodityCache.INSTANCE.getCacheMap();

        for (CartAddResponseModel.Item item : items) {
            HashMap<String, String> eventTrack = new HashMap<>();
            eventTrack.put("count", String.valueOf(item.getQuantity()));
            eventTrack.put("product_detail_source", source);
            eventTrack.put("product", item.getSlug());
            eventTrack.put("explore_leads", String.valueOf(AppConfig.getInstance().getExploreLeads()));
            EventTracker.trackWithParams(com.dji.store.biz.purchase.activity.StoreWebActivity.this, "__add_cart_dji_product", eventTrack);

            // 更新缓存
            CommodityCacheModel cache = new CommodityCacheModel();
            cache.setSource(source);
            cache.setCount(String.valueOf(item.getQuantity()));
            cache.setSlug(item.getSlug());
            if (cartCache != null && cartCache.containsKey(CommodityCacheModel.DEFAULT_KEY)) {
                List<CommodityCacheModel> list = cartCache.get(CommodityCacheModel.DEFAULT_KEY);
                if (list == null) list = new ArrayList<>();
                // An entry equal to the new one under CommodityCacheModel.equals is replaced; any
                // other entry is appended.
                int index = list.indexOf(cache);
                if (index != -1) list.set(index, cache);
                else list.add(cache);
                cartCache.put(CommodityCacheModel.DEFAULT_KEY, list);
            } else {
                List<CommodityCacheModel> list = new ArrayList<>();
                list.add(cache);
                if (cartCache == null) {
                    cartCache = new HashMap<>();
                }
                cartCache.put(CommodityCacheModel.DEFAULT_KEY, list);
            }
        }
        CommodityCache.INSTANCE.saveCacheMap(cartCache);
    }

    /**
     * 跳转到支付页面
     */
    public final void goToCheckout(List<ProductEntity> commodities, String ext, String items) {
        // Stores the raw items and parsed products in CheckoutManager before starting checkout
        // with ext.
        CheckoutManager.getInstance().setItems(items);
        CheckoutManager.getInstance().setProducts(commodities);

        //记录购买点击
        EventTracker.trackEvent(com.dji.store.biz.purchase.activity.StoreWebActivity.this, "DjiStore_cart_checkout");
        CheckoutLauncher.startCheckout(BaseApplication.getInstance(), this, null, ext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(TabCartCountEvent event) {
        // Events arriving after destruction are ignored so a dead header is never updated.
        if(event == null || isDestroyed())
            return;
        Logger.debug("TabCartCountEvent");
        ViewUtils.setCartCount(rightText, event.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LoginCancelEvent event) {
        if(event == null || isDestroyed())
            return;
        String currentUrl = webView.getUrl();
        Logger.debug("LoginCancelEvent: " + currentUrl);
        // Closes the page only when the current URL contains one of the configured login URLs; a
        // null current URL matches none.
        if (ConfigManager.getInstance().getLoginUrls().stream().anyMatch(new Predicate<String>() {
            @Override
            public boolean test(String url) {
                if (currentUrl != null && currentUrl.contains(url)) {
                    return true;
                }
                return false;
            }
        })) {
            Logger.debug("LoginCancelEvent: close webView");
            defaultFinish();
        }
    }

    /**
     * 加购完成后回调 js
     *
     * @param event 加购结果数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddItemsToCartFinishedEvent(AddItemsToCartFinishedEvent event) {
        if (event == null || event.jsonObject == null) {
            return;
        }
        // Success returns the "json" object. Failure prefers that object, then the quoted message,
        // then the localized network-error text. Nothing is sent without a stored callback id.
        boolean isSuccess = event.jsonObject.optBoolean("success");
        String message = event.jsonObject.optString("message");
        org.json.JSONObject jsonObject = event.jsonObject.optJSONObject("json");
        if (isSuccess) {
            if (jsModel != null && jsModel.getCallback() != null) {
                callbackWithResponse("callback", jsModel.getCallback(), "response", jsonObject.toString());
            }
        } else {
            if (jsModel != null && jsModel.getCallback() != null) {
                if (jsonObject != null) {
                    callbackWithJsonResponse("callback", jsModel.getCallback(), "response", jsonObject);
                } else if (message != null) {
                    callbackWithResponse("callback", jsModel.getCallback(), "response", org.json.JSONObject.quote(message));
                } else {
                    callbackWithResponse("callback", jsModel.getCallback(), "response", "\"" + getString(R.string.network_disconnected) + "\"");
                }
            }
        }
    }

    @Override
    public void onBackPressed(){
        // With shouldBackToHome set, Back closes the page and opens home tab 0 instead of the base
        // handling.
        if(shouldBackToHome){
            defaultFinish();
            // 跳转到homebag
            homeActivityService.openHomeTab(this, 0);
        }else {
            super.onBackPressed();
        }
    }

}
