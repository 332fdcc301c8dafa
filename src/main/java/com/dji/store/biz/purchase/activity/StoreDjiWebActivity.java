/*
 * Shows a routed web page that can share itself. onCreate injects webUrl, initData copies it into
 * the base class's url and records the user id with PaymentHelper, and initHeader builds a header
 * whose right-hand text link depends on keywords in that url. The page can call a JavaScript
 * bridge that stores share title, description, link and image in fields and then runs startShare
 * on the UI thread. startShare checks the link, rewrites its query and passes everything to
 * ShareHelper.
 */
package com.dji.store.biz.purchase.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseWebActivity;
import com.dji.store.biz.purchase.R;

import unnamed.EventTracker;
import unnamed.UrlConfig;
import unnamed.Logger;
import unnamed.CategoryNavigator;
import unnamed.ShareHelper;
import unnamed.StringUtils;
import unnamed.UserManager;
import unnamed.PaymentHelper;

/**
 * 包括自己的订单及积分
 * 还有活动页面
 */
@Route(path = "/purchase/StoreDjiWebActivity")
public class StoreDjiWebActivity extends BaseWebActivity {
    public static final int noFlag = 0;
    @Autowired
    public String webUrl;
    /**
     * Read once when the instance is constructed, so a later change of user is not seen by this
     * activity or by the URLs built from it below.
     */
    public String userId = String.valueOf(UserManager.getInstance().getUserId());
    public String shareDescription;
    public String shareLink;
    public String shareImageLink;

    @Override
    public void updateJsNative() {
        Logger.debug("updateJsNative");
        // Pages reach the ShareJsInterface methods through the global JavaScript name
        // "ibg_js_manager".
        webView.addJavascriptInterface(new ShareJsInterface(), "ibg_js_manager");
    }

    @Override
    public void initData() {
        super.initData();
        url = webUrl;
        PaymentHelper.putString("user_id", userId);
        initialized = true;
    }

    @Override
    public void initHeader() {
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.biz_purchase_include_web_header_dji, headerLayout, false);
        closeButton = view.findViewById(R.id.imv_close);
        TextView txtAddAddress = view.findViewById(R.id.txt_right);
        headerLayout.addView(view);
        // The right-hand link shows only for a url containing "orders" or "referral", so the
        // credit and begin_promotion branches below are reached only when one of those also
        // appears. For example, ".../pilot/orders" shows the link with its layout text, while
        // ".../pilot/begin_promotion" alone hides it.
        if (StringUtils.isEmpty(url) || (!url.contains("orders") && !url.contains("referral"))) {
            txtAddAddress.setVisibility(View.GONE);
        } else {
            txtAddAddress.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(url) && url.contains("credit")) { //如果链接包含credit
                if (UserManager.getInstance().isEarningHidden()) {
                    txtAddAddress.setVisibility(View.GONE);
                } else {
                    txtAddAddress.setText(R.string.my_earning);
                }

            } else if (!StringUtils.isEmpty(url) && url.contains("begin_promotion")) { //如果链接包含begin_promotion
                txtAddAddress.setText(R.string.my_earning_orders);
            }
        }
        closeButton.setOnClickListener(v -> {
            defaultFinish();
        });

        // Tapping opens a new web page: a credit url leads to the begin_promotion page, a
        // begin_promotion url to the orders page, and any other url does nothing. Credit is tested
        // first, so a url with both keywords goes to begin_promotion.
        txtAddAddress.setOnClickListener(v -> {
            String shareUrl = null;
            if (!StringUtils.isEmpty(url) && url.contains("credit")) { //如果链接包含credit
                // No separator is added after the base URL: with userId "42" the result is base +
                // "42/pilot/begin_promotion".
                shareUrl = new UrlConfig().getBaseUrl() + userId + "/pilot/begin_promotion";
                CategoryNavigator.openWeb(StoreDjiWebActivity.this, shareUrl, null, true);

            } else if (!StringUtils.isEmpty(url) && url.contains("begin_promotion")) { //如果链接包含begin_promotion
                shareUrl = new UrlConfig().getBaseUrl() + userId + "/pilot/orders";
                CategoryNavigator.openWeb(StoreDjiWebActivity.this, shareUrl, null, true);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Sets webUrl from the Intent extra through the generated injector.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible period is tracked under getName().
        EventTracker.onPageEnd(getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(getName());
    }

    public class ShareJsInterface {
        public ShareJsInterface() {
            Logger.debug("JSNativeShareInterface");
        }

        /**
         * WebView calls these bridge methods on a background thread, not the UI thread.
         */
        @JavascriptInterface
        public void jsAlert(String data) {
            Logger.debug("jsAlert data = " + data);

        }

        @JavascriptInterface
        public void jsLog(String data) {
            Logger.debug("jsLog data = " + data);

        }

        @JavascriptInterface
        public void show_common_share_dialog(String title, String desc, String shareLink, String imgLink) {
            Logger.debug("show_share_dialog title = " + title);
            Logger.debug("show_share_dialog desc = " + desc);
            Logger.debug("show_share_dialog shareLink = " + shareLink);
            Logger.debug("show_share_dialog imgLink = " + imgLink);
            // The fields are written on the bridge thread and read later by startShare on the UI
            // thread.
            StoreDjiWebActivity.this.title = title;
            shareDescription = desc;
            StoreDjiWebActivity.this.shareLink = shareLink;
            shareImageLink = imgLink;
            // startShare touches webView and starts the share UI, so it is posted to the UI
            // thread.
            StoreDjiWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startShare();
                }
            });
        }


        /**
         * Stores the same fields as show_common_share_dialog; the thumbnail argument is only
         * logged.
         */
        @JavascriptInterface
        public void show_share_dialog(String title, String desc, String shareLink, String imgLink, String thumbnail) {
            Logger.debug("show_share_dialog title = " + title);
            Logger.debug("show_share_dialog desc = " + desc);
            Logger.debug("show_share_dialog shareLink = " + shareLink);
            Logger.debug("show_share_dialog imgLink = " + imgLink);
            Logger.debug("show_share_dialog thumbnail = " + thumbnail);

            StoreDjiWebActivity.this.title = title;
            shareDescription = desc;
            StoreDjiWebActivity.this.shareLink = shareLink;
            shareImageLink = imgLink;
            StoreDjiWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startShare();
                }
            });
        }

    }

    @Override
    public void startShare() {
        // A missing or non-URL link makes the call return without sharing.
        if (StringUtils.isEmpty(shareLink) || !StringUtils.isUrl(shareLink)) {
            return;
        }
        if (StringUtils.isEmpty(title)) {
            title = webView.getTitle();
        }
        Logger.debug("startShare url = " + shareLink);
        int index = shareLink.indexOf("=");
        if (index > 0) {
            shareLink = shareLink.substring(0, index);
            shareLink = shareLink + "=sample_shop&pm=sample_shop";
        }
        Logger.debug("startShare title = " + title + " url = " + shareLink);

        ShareHelper.INSTANCE.share(this, title, shareDescription, shareLink, shareImageLink);
    }
}
