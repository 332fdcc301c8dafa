/*
 * Wraps the platform WebView with fixed settings, two JavaScript bridges, and navigation and
 * chrome clients that pass page events to optional listeners set by the host screen. Navigation
 * requests go through handleUrl, which sends tel, mail and app links to other activities and hands
 * other URLs to a loading listener or an external URL handler. Page permissions, file choosing,
 * camera capture and geolocation (when a location listener is set) first pass a per-host consent
 * dialog. File results reach the page only when the host Activity forwards its results to
 * handleActivityResult. Each loadUrl call can open a load record, which the client callbacks close
 * and send as a web_load_result event.
 */
package com.dji.store.basic.ladder.webview;

import com.dji.store.basic.ladder.R;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bytedance.android.monitor.webview.WebViewMonitorHelper;
import com.bytedance.android.monitor.webview.WebViewMonitorWebChromeClient;
import com.bytedance.android.monitor.webview.WebViewMonitorWebViewClient;
import com.dji.store.basic.ladder.constant.BuildConfigConstant;
import com.dji.store.basic.ladder.model.CountryModelV5;
import com.dji.store.hook.StartActivityInterceptor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.CheckoutConfig;
import unnamed.CookieUtils;
import unnamed.ConfigManager;
import unnamed.EventTracker;
import unnamed.ExternalUrlHandler;
import unnamed.ImageLoaderInitializer;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.LogUtils;
import unnamed.NetworkUtils;
import unnamed.PermissionCallback;
import unnamed.PermissionCallbacks;
import unnamed.PermissionListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlUtils;
import unnamed.WechatConfig;

/**
 * 通用WebView组件
 */
public class CustomWebView extends WebView {
    /**
     * When true, onPageFinished injects the history hook script on checkout hosts; it is set
     * through setShouldHookHistory, so it only affects pages that finish after the call.
     */
    private boolean shouldHookHistory = false;
    /**
     * Pending file-input callback from the page; handleFileChooser stores it and
     * handleActivityResult answers and clears it, so a result that arrives with no callback stored
     * is ignored.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Context passed to the constructor; used for dialogs, activity launches and permission checks
     * that need it to be an Activity, and set to null by release.
     */
    private Context context;
    private WebJsNativeListener jsNativeListener; //H5唤起原生接口
    private WebTitleListener titleListener; //Web标题接口
    private WebPageListener pageListener; //WebView流程监听接口(开始加载/进度/结束)
    private WebResourceListener resourceListener; //资源请求接口[可用于拦截]
    private WebVideoListener videoListener; //WebView视频播放接口
    private WebLoadingListener loadingListener; //重定向接口
    private WebReceiveErrorListener receiveErrorListener; //Web加载错误接口
    private WebLocationRequestListener locationRequestListener; //Web地理位置请求接口
    /**
     * Absolute path of the last temp image made for camera capture; handleActivityResult turns it
     * into the returned file Uri.
     */
    private String cameraImagePath;
    /**
     * Request codes for startActivityForResult; the host must pass results with these codes to
     * handleActivityResult for them to reach the page.
     */
    private static final int REQUEST_FILE_PICKER = 257;
    private static final int REQUEST_IMAGE_CAPTURE = 259;
    /**
     * URL of the most recent loadUrl call, overwritten on every call; reportLoadResult only
     * reports when the finished URL matches it, then clears it.
     */
    private String loadedUrl;
    /**
     * URL that opened the current load record; non-null means a record is open, so later loadUrl
     * calls before a report keep the first URL and start time.
     */
    private String pendingUrl;
    /**
     * Fields of the current load record (status, message, duration, url parts); a new map replaces
     * it each time a record starts.
     */
    private HashMap<String, String> loadParams;
    private long loadStartTime;

    /**
     * Writes status and message into the open load record; before the first record exists the map
     * is null and the call does nothing. A null message is stored as an empty string so the event
     * always has the key, and a later call overwrites an earlier one, so the success written at
     * start becomes failed on error.
     */
    private void setLoadStatus(Boolean isSuccess, String errMsg) {
        if (loadParams == null) {
            return;
        }
        String status = isSuccess ? "success" : "failed";
        loadParams.put("status", status);
        if (errMsg == null) {
            errMsg = "";
        }
        loadParams.put("message", errMsg);
    }

    /**
     * Navigation client: decides which URLs the WebView loads itself, fills the load record on
     * errors and finish, injects the history hook and answers HTTP auth challenges for known
     * hosts.
     */
    private class NavigationWebViewClient extends WebViewMonitorWebViewClient {

        ArrayList<String> checkoutUrls = new ArrayList<>();

        {
            checkoutUrls.add("store.shop.example/checkout");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads go through handleUrl, so the request-based and the string-based
            // callbacks route links the same way.
            String url = request.getUrl().toString();
            Logger.debug("shouldOverrideUrlLoading WebResourceRequest = " + url);
            return handleUrl(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger.debug("shouldOverrideUrlLoading url = " + url);
            return handleUrl(webView, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            /*
                加载资源请求接口，该接口处理主HTML，CSS，JS，图片，视频等请求
                视项目需要进行拦截
            */
            if (resourceListener != null) {
                return resourceListener.onInterceptRequest(view, url);
            }
            return null;
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Subresource failures such as images or scripts are ignored here, so only a failed
            // page marks the load as failed.
            if (!request.isForMainFrame()) {
                return;
            }
            String errMsg = "onReceivedError -- errorCode: " + error.getErrorCode() + " description: " + error.getDescription();
            setLoadStatus(false, errMsg);
            // Reporting with loadedUrl itself passes the match check in reportLoadResult, which
            // then clears loadedUrl; the later report from onPageFinished returns early, so the
            // load is sent once.
            CustomWebView.this.reportLoadResult(loadedUrl);
            EventTracker.reportError(CustomWebView.class.getName(), errMsg);

            if (CustomWebView.this.receiveErrorListener != null) {
                CustomWebView.this.receiveErrorListener.onReceiveError();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Older callback for platforms before API 23; it only logs and reports the error and
            // does not touch the load record.
            EventTracker.reportError(CustomWebView.class.getName(), "onReceivedError failingUrl = " + failingUrl + " description = " + description);
            Logger.debug("onReceivedError errorCode = " + errorCode + " description = " + description);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Applies to any request that gets an HTTP error status, not only the main frame; the
            // record is marked failed here but is only sent when onPageFinished reports it.
            // Example: a 404 on an image gives a finished page the status failed with message
            // statusCode:404.
            String errMsg = "onReceivedHttpError -- statusCode:" + errorResponse.getStatusCode();
            setLoadStatus(false, errMsg);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The record is reported before listeners run; the history hook is injected only when
            // enabled and the page host is in the list returned by CheckoutConfig.
            CustomWebView.this.reportLoadResult(url);

            // Any exception from the host lookup or script injection is logged, so the page
            // listener below still gets the finish event.
            try {
                if (shouldHookHistory && url != null) {
                    Uri uri = Uri.parse(url);
                    if (uri != null && uri.getHost() != null) {
                        if (new CheckoutConfig().getUrls().contains(uri.getHost())) {
                            evaluateHistoryScript();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error("CustomWebView", e.toString());
            }
            if (pageListener != null) {
                pageListener.onPageFinished(view, url);
            }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (pageListener != null) {
                pageListener.onPageStarted(view, url, favicon);
            }

        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Form data is always resent when a page that came from a POST is reloaded, without
            // asking the user.
            resend.sendToTarget();
        }

        /**
         * True for the exact host or any subdomain. Example: target m.testing.example matches
         * a.m.testing.example but not xm.testing.example, because a dot must come before the
         * target.
         */
        private boolean isHost(String host, String target) {
            return host.equals(target) || host.endsWith("." + target);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String host, String realm) {
            Logger.debug("onReceivedHttpAuthRequest host = " + host + " realm = " + realm);

            // Each known host gets its own credential pair from config, which is passed to the
            // handler and also stored in the WebView under host and realm; hosts matching none of
            // the branches are left to the superclass.
            String username = "";
            String password = "";

            String mobileHost = "m.testing.example";
            String userHost = "u.testing.example";
            try {
                if (isHost(host, mobileHost)) {
                    username = WechatConfig.mobileUsername;
                    password = WechatConfig.mobilePassword;
                    // 设置WebView用户名密码
                    handler.proceed(username, password);

                    // 保存http auth密码到数据库
                    view.setHttpAuthUsernamePassword(host, realm, username, password);

                } else if (isHost(host, userHost)) {
                    username = WechatConfig.userUsername;
                    password = WechatConfig.userPassword;
                    handler.proceed(username, password);

                    view.setHttpAuthUsernamePassword(host, realm, username, password);
                } else if (isHost(host, "stag-www.testing.example")) {
                    username = BuildConfigConstant.getInstance().getDebugUrl();
                    password = BuildConfigConstant.getInstance().getPackageName();
                    handler.proceed(username, password);

                    view.setHttpAuthUsernamePassword(host, realm, username, password);
                } else if (isHost(host, "store-preview.shop.example")) {
                    username = BuildConfigConstant.getInstance().getClientId();
                    password = BuildConfigConstant.getInstance().getSecret();

                    handler.proceed(username, password);

                    view.setHttpAuthUsernamePassword(host, realm, username, password);
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                }
            } catch (RuntimeException e) {
                // A RuntimeException from a config getter or the handler is only logged.
                Logger.debug("onReceivedHttpAuthRequest RuntimeException = " + e.getMessage());
            }
        }

        /**
         * Returns true when the WebView must not load the URL itself. Empty URLs are dropped, tel
         * and mail links open the dialer or mail app, app links open a matching app, and a toast
         * appears when no app can handle them. Other URLs go to the loading listener if one is
         * set, otherwise to ExternalUrlHandler, and in that last case the WebView never loads
         * them.
         */
        private boolean handleUrl(WebView webView, String url) {
            if (StringUtils.isEmpty(url)) {
                return true;
            }

            if (StringUtils.isTelOrMailUrl(url)) {
                //兼容发邮件，拨打电话
                String action = Intent.ACTION_VIEW;
                // The action is picked by substring, with mailto tested first; a URL that passes
                // isTelOrMailUrl but contains neither word keeps ACTION_VIEW.
                if (url.contains("mailto")) {
                    action = Intent.ACTION_SENDTO;
                } else if (url.contains("tel")) {
                    action = Intent.ACTION_DIAL;
                }
                Intent openDialIntent = new Intent(action, Uri.parse(url));

                PackageManager packageManager = getContext().getPackageManager();
                // resolveActivity guards the start, since startActivity throws
                // ActivityNotFoundException when no app matches.
                if (openDialIntent.resolveActivity(packageManager) != null) {
                    StartActivityInterceptor.startActivity(context, openDialIntent);
                } else {
                    ToastUtils.showToast("应用未找到");
                }
                return true;
            } else if (StringUtils.isAppLink(url)) {
                //跳转其他APP
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                PackageManager packageManager = getContext().getPackageManager();
                if (intent.resolveActivity(packageManager) != null) {
                    StartActivityInterceptor.startActivity(context, intent);
                } else {
                    ToastUtils.showToast("应用未找到");
                }
                return true;
            } else {
                //url解码
                if (url.contains("appnative://goToNative")) {
                    try {
                        url = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // Nothing to do here
                    }
                }
                if (loadingListener != null) {
                    // With a listener set, its return value alone decides and ExternalUrlHandler
                    // is skipped.
                    return loadingListener.shouldOverrideLoading(webView, url);
                }
            }

            ExternalUrlHandler.handle(webView, url);

            return true;
        }
    }

    /**
     * Evaluate javascript override pushState and replaceState to detect the change in path.
     */
    private void evaluateHistoryScript() {
        // The script wraps history.pushState and replaceState so each call first passes the new
        // URL to a hook and then runs the original with all its arguments, keeping the page's own
        // navigation. Both hooks call onPushState of the history bridge, so replaceState also
        // counts as a push, and hook errors are caught and logged to the console. It needs the
        // bridge from addJavascriptBridges and is rerun after each qualifying page finish, since a
        // new document drops the overrides.
        String script = "(function(history) {"
                + "    var pushState = history.pushState;"
                + "    history.pushState = function(state, title, url) {"
                + "        try {"
                + "            if (typeof history.onpushstate == 'function') {"
                + "                history.onpushstate(url);"
                + "            }"
                + "        } catch (e) {"
                + "            console.error(e);"
                + "        }"
                + "        return pushState.apply(history, arguments);"
                + "    };"
                + "    var replaceState = history.replaceState;"
                + "    history.replaceState = function(state, title, url) {"
                + "        try {"
                + "            if (typeof history.onreplacestate == 'function') {"
                + "                history.onreplacestate(url);"
                + "            }"
                + "        } catch (e) {"
                + "            console.error(e);"
                + "        }"
                + "        return replaceState.apply(history, arguments);"
                + "    };"
                + "})(window.history);"
                + "window.history.onpushstate = function(url) {"
                + "    window.dji_history.onPushState(url);"
                + "};"
                + "window.history.onreplacestate = function(url) {"
                + "    window.dji_history.onPushState(url);"
                + "};";
        evaluateJavascript(script, null);
    }


    /**
     * Chrome client: puts a per-host consent in front of page permission, file, camera and
     * geolocation requests, and forwards video full screen, progress and title to the listeners.
     */
    private class CustomChromeClient extends WebViewMonitorWebChromeClient {

        /**
         * Grant or deny permission
         *
         * @param request The permission request
         * @param granted If permission was granted by the user
         */
        private void grantOrDenyPermission(PermissionRequest request, boolean granted) {
            // Grants every resource the page asked for, or none of them.
            if (granted) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }

        /**
         * Ask the user for site permission unless the host is already allowed
         *
         * @param callback Function to call once a result is retrieved
         */
        private void requestSitePermission(PermissionCallback callback) {
            // Consent is keyed on the host of the page currently shown in this WebView; without a
            // parsable URL or host the request is denied.
            final String urlString = CustomWebView.this.getUrl();
            Uri url = urlString != null ? Uri.parse(urlString) : null;
            if (url == null) { // If we can't get the url, always deny
                callback.onResult(false);
                return;
            }

            final String host = url.getHost();
            if (host == null ||
                    host.isEmpty()) // If we can't get the host, always deny wild cards
            {
                callback.onResult(false);
                return;
            }

            // Hosts not yet allowed get a modal dialog that back presses and outside touches can't
            // dismiss, so one of the two buttons always calls back. Confirming stores the host, so
            // later requests from it are granted with no dialog; refusal is not stored, so the
            // dialog shows again next time.
            if (!AppConfig.getInstance().isHostAllowed(host)) {
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setCancelable(
                                false)
                        .setTitle(getResources().getString(R.string.webview_request_permission_title, host))
                        .setPositiveButton(getResources().getString(R.string.webview_request_permission_confirm), (dialogInterface, i) -> {
                            AppConfig.getInstance().addAllowedHost(host);
                            callback.onResult(true);
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                        })
                        .setNegativeButton(getResources().getString(R.string.webview_request_permission_refuse), (dialogInterface, i) -> {
                            callback.onResult(false);
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                        }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else { // If the site is already whitelisted, always allow
                callback.onResult(true);
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
            // Only logs; returning true tells the WebView the request was taken, and no new window
            // is created here.
            Logger.debug("onCreateWindow isDialog = " + isDialog + " isUserGesture = " + isUserGesture);

            return true;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // A blank 1x1 bitmap, transparent because new ARGB_8888 pixels are zero, is used as
            // the poster before video playback.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        @Override
        public View getVideoLoadingProgressView() {
            Logger.debug("getVideoLoadingProgressView");
            // Null keeps the platform's default loading view.
            return null;
        }

        @Override
        public void onHideCustomView() {
            // The listener sees the change before the superclass runs, in both hiding and showing.
            if (videoListener != null) {
                videoListener.onHideCustomView();
            }
            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            if (videoListener != null) {
                videoListener.onShowCustomView(view, callback);
            }
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            Logger.debug("onReceivedTouchIconUrl url = " + url);
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            Logger.debug("onPermissionRequest request = " + request.toString());
            // The answer comes asynchronously after the consent check, granting all requested
            // resources or denying the request.
            requestSitePermission((granted) -> grantOrDenyPermission(request, granted));
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (pageListener != null) {
                pageListener.onProgressChanged(view, newProgress);
            }
        }

        /**
         * Creates an empty JPEG file in the app's external files dir under mediaCapture, making
         * that dir first. The name is JPEG_ plus a yyyyMMdd_HHmmss timestamp plus random digits
         * added by createTempFile, so two captures in the same second get different files; the
         * path is kept in cameraImagePath for handleActivityResult.
         */
        private File createImageFile(Context context) throws IOException {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String prefix = "JPEG_" + timeStamp;

            File dir = new File(context.getExternalFilesDir(null), "mediaCapture");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File image = File.createTempFile(prefix, ".jpg", dir);

            cameraImagePath = image.getAbsolutePath();

            return image;
        }


        /**
         * Starts the camera app writing into a new file; each failure path (permission denied, no
         * camera app, file creation error) answers the page with null so the file input is
         * released.
         */
        private void launchCamera(ValueCallback<Uri[]> filePathCallback, Activity activity, boolean isGranted) {
            if (!isGranted) {
                filePathCallback.onReceiveValue(null);
                return;
            }

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (captureIntent.resolveActivity(activity.getPackageManager()) == null) {
                filePathCallback.onReceiveValue(null);
                return;
            }

            File file;
            try {
                file = createImageFile(activity);
            } catch (IOException e) {
                filePathCallback.onReceiveValue(null);
                return;
            }

            // The authority must match a FileProvider declared in the manifest as the package name
            // plus .fileProvider, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".fileProvider",
                    file
            );

            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            StartActivityInterceptor.startActivityForResult(activity, captureIntent, REQUEST_IMAGE_CAPTURE);
        }

        /**
         * Needs a context that is both an Activity and PermissionCallbacks; it then asks for
         * CAMERA, the outcome reaches launchCamera, and true is returned as soon as the request
         * starts. Otherwise the page gets null and false is returned; the caller here ignores the
         * value.
         */
        private boolean requestCameraPermission(final ValueCallback<Uri[]> filePathCallback) {
            if (CustomWebView.this.context instanceof PermissionCallbacks && CustomWebView.this.context instanceof Activity) {
                Activity activity = (Activity) CustomWebView.this.context;
                ((PermissionCallbacks) CustomWebView.this.context).checkPermission(new PermissionListener() {
                    @Override
                    public void onGranted(String[] permissions) {
                        launchCamera(filePathCallback, activity, true);
                    }

                    @Override
                    public void onDenied(String[] permissions) {
                        launchCamera(filePathCallback, activity, false);
                    }
                }, R.string.permission_camera, R.string.permission_camera_setting_guide, new String[]{Manifest.permission.CAMERA});
                return true;
            } else {
                filePathCallback.onReceiveValue(null);
            }

            return false;
        }

        private void handleFileChooser(final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams, boolean isGranted) {
            if (!isGranted) {
                filePathCallback.onReceiveValue(null);
            } else {
                CustomWebView.this.filePathCallback = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                boolean containsCamera = false;
                if (acceptTypes != null) {
                    for (String acceptType : acceptTypes) {
                        if (acceptType != null && acceptType.startsWith("image/*")) {
                            requestCameraPermission(filePathCallback);
                            containsCamera = true;
                            break;
                        }
                    }
                }

                if (!containsCamera) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");

                    // The chooser is started from an Activity so its result can come back through
                    // handleActivityResult.
                    if (CustomWebView.this.context instanceof Activity) {
                        StartActivityInterceptor.startActivityForResult((Activity) CustomWebView.this.context, Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
                    }
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            requestSitePermission((granted) -> handleFileChooser(filePathCallback, fileChooserParams, granted));
            // Returning true tells the WebView the callback will be answered, which happens after
            // consent and the started activity.
            return true;
        }

        /**
         * With consent the listener decides and answers the callback; without it the superclass
         * handles the prompt.
         */
        private void handleGeolocationPermission(final String origin, final GeolocationPermissions.Callback callback, boolean granted) {
            if (granted) {
                locationRequestListener.onGeolocationRequest(origin, callback);
            } else {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Without a listener the default prompt handling runs and no consent dialog is shown.
            if (locationRequestListener == null) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            } else {
                requestSitePermission((granted) -> handleGeolocationPermission(origin, callback, granted));
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            Logger.debug("onReceivedTitle title = " + s);
            super.onReceivedTitle(webView, s);

            if (titleListener != null) {
                titleListener.onTitleReceived(webView, s);
            }
        }

    }

    public void setReceiveWebErrorListener(WebReceiveErrorListener listener) {
        this.receiveErrorListener = listener;
    }

    public void setShouldHookHistory(boolean shouldHookHistory) {
        this.shouldHookHistory = shouldHookHistory;
    }

    /**
     * 基础构造函数
     */
    public CustomWebView(Context context) {
        // Each constructor keeps the context and runs initSettings, so the clients and bridges
        // exist before any load.
        super(context);
        this.context = context;
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initSettings();
    }

    /**
     * addJavascriptBridges
     */
    public void addJavascriptBridges() {
        // Registers the native bridge and the history bridge under the names that page scripts and
        // the history hook script call. Registering a name again replaces the earlier object, and
        // new objects become visible to JavaScript only after the next page load.
        addJavascriptInterface(new NativeJsBridge(getContext()), "dji_native");

        addJavascriptInterface(new HistoryJsBridge(getContext()), "dji_history");
    }

    /**
     * Receives URLs from the history hook script and closes the hosting screen when the page moves
     * to the orders path.
     */
    private static class HistoryJsBridge {
        private final Context context;

        HistoryJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void onPushState(String url) {
            Logger.debug("push state called", url);
            // Only an exact match finishes the Activity. Example: /orders ends the screen, while
            // /orders/1 or a full URL does not.
            if (url != null && TextUtils.equals("/orders", url)) {
                if (this.context instanceof Activity) {
                    ((Activity) this.context).finish();
                }
            }
        }
    }

    /**
     * Bridge methods run on a WebView background thread, not the main thread, so listener code
     * that touches views must switch threads.
     */
    private class NativeJsBridge {
        private Context context;

        NativeJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void jsAlert(String jsAlert) {
            Logger.debug("jsAlert data = " + jsAlert);

        }

        @JavascriptInterface
        public void jsLog(String jsLog) {
            Logger.debug("jsLog data = " + jsLog);
        }

        @JavascriptInterface
        public void requestToNative(String nativeFunction) {
            Logger.debug("requestToNative nativeFunction = " + nativeFunction);
            if (jsNativeListener != null) {
                // Empty requests are dropped, and nothing happens when no listener is set.
                if (!StringUtils.isEmpty(nativeFunction)) {
                    jsNativeListener.onNativeCall(nativeFunction);
                }
            }
        }
    }

    /**
     * 初始化配置
     */
    private void initSettings() {
        // Applies the fixed settings, registers the bridges and installs both clients; every
        // constructor calls it. The cache mode is picked once here from the network state at
        // construction and is not updated later.
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);

        // 移除一些javascript的漏洞
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");

        // 设置是否支持页面缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(false);
        // 默认不展示缩放控制控制件
        settings.setDisplayZoomControls(false);

        // 让WebView以概览方式加载内容，通常用来处理wide viewport的页面
        settings.setUseWideViewPort(true);

        // 设置默认文字缩放
        settings.setTextZoom(100);

        // 内容适应单列显示。
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 把图片调整到适合webview的大小。
        settings.setLoadWithOverviewMode(true);

        // 关闭对多窗口的支持。
        settings.setSupportMultipleWindows(false);

        // 设置webview文本编码
        settings.setDefaultTextEncodingName("UTF-8");

        // 关闭webview中访问文件。
        settings.setAllowFileAccess(false);
        // Together with setAllowFileAccess(false), this blocks file and content URLs inside the
        // WebView.
        settings.setAllowContentAccess(false);

        // 禁止保存密码
        settings.setSavePassword(false);

        //设置缓存策略
        if (NetworkUtils.isNetworkAvailable(context)) {
            // 根据cache-control决定是否从网络上取数据。
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //离线模式下 使用缓存，即便缓存过期
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //打开DomStorage
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // 地理位置授权请求
        settings.setGeolocationEnabled(true);

        //设置UA
        String userAgent = settings.getUserAgentString();
        // The app suffix is appended after a space, keeping the default agent text at the front.
        userAgent += " " + ImageLoaderInitializer.getUserAgentSuffix();

        settings.setUserAgentString(userAgent);
        Logger.debug("init userAgent = " + settings.getUserAgentString());

        // 支持插件
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // https页面按兼容模式加载http资源
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);


        // Allow remote debugging from Chrome when enabled
        if (BuildConfigConstant.isOn()) {
            // Remote debugging is a process-wide static switch, so once on it applies to every
            // WebView in the app.
            Logger.debug("setWebContentsDebuggingEnabled is true");
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Bridges and clients are installed before any page loads, so the first document already
        // sees them.
        addJavascriptBridges();

        setWebViewClient(new NavigationWebViewClient());
        setWebChromeClient(new CustomChromeClient());

        requestFocus();
    }

    @Override
    public void loadUrl(String url) {
        // When localization is on, the current country and language codes are added to the URL
        // through UrlUtils, so the monitor, the load and the record start all see the same final
        // URL.
        if (ConfigManager.getInstance().isLocalizationEnabled()) {
            CountryModelV5 country = LocationHelper.getInstance().getCurrentCountry();
            url = UrlUtils.appendLocale(url, country.getCountry_code(), country.getLanguage_code());
        }
        WebViewMonitorHelper.getInstance().onLoadUrl(CustomWebView.this, url);
        super.loadUrl(url);
        // The record opens after the load is issued; onLoadStart decides whether a new one starts.
        onLoadStart(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Same steps as the single-argument overload, with the headers passed on unchanged.
        if (ConfigManager.getInstance().isLocalizationEnabled()) {
            CountryModelV5 country = LocationHelper.getInstance().getCurrentCountry();
            url = UrlUtils.appendLocale(url, country.getCountry_code(), country.getLanguage_code());
        }

        WebViewMonitorHelper.getInstance().onLoadUrl(CustomWebView.this, url);
        super.loadUrl(url, additionalHttpHeaders);
        onLoadStart(url);
    }

    /**
     * 加载一段html内容
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadHtmlData(String baseUrl, String content) {
        // Empty content is ignored; otherwise JSHookAop is told of the load and the HTML is loaded
        // as UTF-8 with the given base URL. This path skips loadUrl, so no load record is opened.
        if (StringUtils.isEmpty(content)) {
            return;
        }

        JSHookAop.loadDataWithBaseURL(CustomWebView.this, baseUrl, content, "text/html", "utf-8", null);
        super.loadDataWithBaseURL(baseUrl, content, "text/html", "utf-8", null);
    }

    /**
     * set content
     */
    @SuppressLint("NewApi")
    public void setContent(String content) {
        Logger.debug("setContent content = " + content);
        // Escapes the text for a single-quoted JavaScript string, backslashes first so the
        // backslashes added next are not doubled. Example: a'b\c becomes a\'b\\c and the page runs
        // setContent('a\'b\\c'); a null content is formatted as the text null.
        String strContent = content;
        if (strContent != null) {
            strContent = strContent.replace("\\", "\\\\");
            strContent = strContent.replace("\"", "\\\"");
            strContent = strContent.replace("'", "\\'");
        }
        String contentUrl = String.format("javascript:setContent('%s')", strContent);
        JSHookAop.loadUrl(CustomWebView.this, contentUrl);
        // this.loadUrl is the overridden method, so the javascript: URL also goes through the
        // locale step, the monitor and onLoadStart.
        this.loadUrl(contentUrl);
    }

    /**
     * set content country
     */
    @SuppressLint("NewApi")
    public void setCountry(String country) {
        // An empty country does nothing; otherwise the value is uppercased (us becomes US), turned
        // into a cookie string by CookieUtils and set through document.cookie in the current page.
        if (StringUtils.isEmpty(country)) {
            return;
        }

        String value = !StringUtils.isEmpty(country) ? country.toUpperCase() : country;
        String countryCookie = CookieUtils.buildCookie("country", value);
        Logger.debug("setCountry countryCookie = " + countryCookie);
        String setCountryUrl = "javascript:(function(){document.cookie='" + countryCookie + "';" + "})()";
        JSHookAop.loadUrl(CustomWebView.this, setCountryUrl);
        this.loadUrl(setCountryUrl);
    }

    /**
     * 释放WebView及监听器
     */

    public void release() {
        // Stops and destroys the WebView, then drops the context and four of the listeners; the
        // view must not be used after this call.
        this.stopLoading();
        this.removeAllViews();
        this.destroy();

        this.context = null;
        this.jsNativeListener = null;
        this.pageListener = null;
        this.resourceListener = null;
        this.titleListener = null;
    }

    /**
     * 设置H5画面缩放
     *
     * @param isZoom
     */
    public void setZoom(boolean isZoom) {
        // Pinch zoom and built-in zoom follow isZoom, while the on-screen zoom buttons stay hidden
        // in both cases.
        Logger.debug("setZoom isZoom = " + isZoom);
        WebSettings setting = this.getSettings();
        setting.setSupportZoom(isZoom);
        setting.setBuiltInZoomControls(isZoom);
        setting.setDisplayZoomControls(false);
    }

    /**
     * 设置native调用H5接口
     *
     * @param introduce 产品介绍
     */
    @SuppressLint("NewApi")
    public void setProductIntro(String introduce) {
        //防止json内容中有"","\"导致的错误
        String strIntro = introduce;
        // Same escaping as setContent, but here introduce must not be null, since replace is
        // called on it directly.
        strIntro = strIntro.replace("\\", "\\\\");
        strIntro = strIntro.replace("\"", "\\\"");
        strIntro = strIntro.replace("'", "\\'");

        Logger.debug("setProductIntro strIntro = " + strIntro);
        String introUrl = String.format("javascript:setProductIntro('%s')", strIntro);
        JSHookAop.loadUrl(CustomWebView.this, introUrl);
        this.loadUrl(introUrl);
    }

    /**
     * 判断WebView是否处于空闲状态
     */
    private Boolean isLoadIdle() {
        // Idle means no load record is open.
        return pendingUrl == null;
    }

    /**
     * 设置web title监听器
     */
    public interface WebTitleListener {
        void onTitleReceived(WebView view, String title);
    }

    public void setWebTitleListener(WebTitleListener listener) {
        this.titleListener = listener;
    }

    /**
     * js调用native回调接口
     */
    public interface WebJsNativeListener {
        /**
         * Receives the non-empty string the page passed to requestToNative, on the bridge's
         * background thread.
         */
        void onNativeCall(String nativeFunction);
    }

    public void setWebJsNativeListener(WebJsNativeListener listener) {
        this.jsNativeListener = listener;
    }

    /**
     * web流程监听(start load/progress/finish load)
     */
    public interface WebPageListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onProgressChanged(WebView view, int newProgress);
    }

    public void setPageWebListener(WebPageListener listener) {
        this.pageListener = listener;
    }

    /**
     * 地理位置请求
     */
    public interface WebLocationRequestListener {
        /**
         * Called only after the site consent check; the implementation must answer the callback
         * itself.
         */
        void onGeolocationRequest(String origin, GeolocationPermissions.Callback callback);
    }

    public void setWebLocationRequestListener(WebLocationRequestListener listener) {
        this.locationRequestListener = listener;
    }

    public interface WebReceiveErrorListener {
        /**
         * Called after a main-frame error on API 23 and above, once the failure has been recorded
         * and reported.
         */
        void onReceiveError();
    }

    /**
     * 页面链接/资源请求拦截
     */
    public interface WebResourceListener {
        /**
         * Return a response to serve the resource, or null to let the WebView fetch it.
         */
        WebResourceResponse onInterceptRequest(WebView view, String url);
    }

    public void setWebResourceListener(WebResourceListener listener) {
        this.resourceListener = listener;
    }

    /**
     * 视频播放全屏监听
     */
    public interface WebVideoListener {
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();
    }

    public void setWebVideoListener(WebVideoListener listener) {
        this.videoListener = listener;
    }

    /**
     * web 重定向回调接口
     */
    public interface WebLoadingListener {
        /**
         * Return true to stop the WebView from loading the URL, false to let it load; native-call
         * URLs arrive already decoded.
         */
        boolean shouldOverrideLoading(WebView webView, String url);
    }

    public void setWebLoadingListener(WebLoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * Handle the result of the file chooser or camera activity.
     *
     * @param requestCode The request code of the started activity
     * @param resultCode  The result code
     * @param intent      The intent where the result in
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // With no callback stored, for example an unrelated result, the method returns. A result
        // code other than OK sends null. Otherwise the picker intent is parsed or the camera file
        // becomes a file Uri, and an unknown request code sends null. The callback is cleared on
        // both paths so it is answered once.
        if (filePathCallback == null) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else {
            Uri[] results = null;
            if (requestCode == REQUEST_FILE_PICKER) {
                results = parseChooserResult(intent);
            } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                // Uses the stored path rather than the intent, because the camera writes to the
                // EXTRA_OUTPUT file and may return no data.
                results = new Uri[]{Uri.fromFile(new File(cameraImagePath))};
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    /**
     * Collects every Uri from the clip data for multi-select, then lets a single data Uri replace
     * them when present. Example: two picked files with no data string give a two-element array,
     * and a single pick with a data string gives one element; a null intent gives null.
     */
    private Uri[] parseChooserResult(Intent intent) {
        if (intent == null) {
            return null;
        }

        String dataString = intent.getDataString();
        ClipData clipData = intent.getClipData();
        Uri[] results = null;

        if (clipData != null) {
            results = new Uri[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                results[i] = item.getUri();
            }
        }

        if (dataString != null) {
            results = new Uri[]{Uri.parse(dataString)};
        }

        return results;
    }

    /**
     * Always records the latest URL, but only opens a record when none is pending: it stores the
     * URL and start time, makes a new map and marks it success until an error says otherwise.
     * Example: loadUrl(A) then loadUrl(B) before A reports keeps A's start time and pending URL,
     * while matching now expects B.
     */
    private void onLoadStart(String url) {
        loadedUrl = url;
        boolean isIdle = isLoadIdle();
        if (!isIdle) {
            return;
        }

        pendingUrl = url;
        loadStartTime = System.currentTimeMillis();
        loadParams = new HashMap<>();
        setLoadStatus(true, null);
    }

    /**
     * Sends the open record only when the finished URL, or the WebView's original URL, equals the
     * last loaded URL; otherwise it waits for a later callback.
     */
    private void reportLoadResult(String url) {
        if (loadedUrl == null) {
            return;
        }

        if (!loadedUrl.equals(url) && !loadedUrl.equals(getOriginalUrl())) {
            return;
        }

        // report event
        long now = System.currentTimeMillis();
        // Duration is in seconds with a fraction, for example 2500 ms gives 2.5.
        double duration = (double) (now - loadStartTime) / (double) 1000;

        loadParams.put("duration", String.valueOf(duration));

        // url, host and path come from the URL that opened the record, and loaded_url from the
        // last one. MalformedURLException is an IOException, so if either can't be parsed the raw
        // strings are stored instead.
        try {
            URL pendingUrl2 = new URL(pendingUrl);
            loadParams.put("url", pendingUrl2.getHost() + pendingUrl2.getPath());
            loadParams.put("host", pendingUrl2.getHost());
            loadParams.put("path", pendingUrl2.getPath());

            URL loadedUrl2 = new URL(loadedUrl);
            loadParams.put("loaded_url", loadedUrl2.getHost() + loadedUrl2.getPath());
        } catch (IOException e) {
            loadParams.put("url", url);
            loadParams.put("loaded_url", loadedUrl);
        }

        // A copy of the map is sent, so later changes to loadParams don't alter the tracked event.
        EventTracker.trackEvent("web_load_result", new HashMap<String, Object>(loadParams));

        // Clearing both URLs closes the record, so the next loadUrl opens a new one and repeated
        // reports for this load return early.
        pendingUrl = null;
        loadedUrl = null;
    }
}
