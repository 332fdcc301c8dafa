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
import unnamed.HostConfig;
import unnamed.LogUtil;
import unnamed.PageRouter;
import unnamed.ShareHelper;
import unnamed.StringUtil;
import unnamed.UserInfoManager;
import unnamed.WebCookieUtil;

/**
 * 包括自己的订单及积分
 * 还有活动页面
 */
@Route(path = "/purchase/StoreDjiWebActivity")
public class StoreDjiWebActivity extends BaseWebActivity {
    public static final int noFlag = 0;
    @Autowired
    public String webUrl;
    public String userId = UserInfoManager.getInstance().getUserId();
    public String shareDescription;
    public String shareLink;
    public String shareImageLink;

    @Override
    public void updateJsNative() {
        LogUtil.d("updateJsNative");
        webView.addJavascriptInterface(new ShareJsInterface(), "ibg_js_manager");
    }

    @Override
    public void initData() {
        super.initData();
        url = webUrl;
        WebCookieUtil.setCookie(userId);
        initialized = true;
    }

    @Override
    public void initHeader() {
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.biz_purchase_include_web_header_dji, layoutHeader, false);
        closeButton = view.findViewById(R.id.imv_close);
        TextView txtAddAddress = view.findViewById(R.id.txt_right);
        layoutHeader.addView(view);
        if (StringUtil.isEmpty(url) || (!url.contains("orders") && !url.contains("referral"))) {
            txtAddAddress.setVisibility(View.GONE);
        } else {
            txtAddAddress.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(url) && url.contains("credit")) { //如果链接包含credit
                if (UserInfoManager.getInstance().isEarningHidden()) {
                    txtAddAddress.setVisibility(View.GONE);
                } else {
                    txtAddAddress.setText(R.string.my_earning);
                }

            } else if (!StringUtil.isEmpty(url) && url.contains("begin_promotion")) { //如果链接包含begin_promotion
                txtAddAddress.setText(R.string.my_earning_orders);
            }
        }
        closeButton.setOnClickListener(v -> {
            defaultFinish();
        });

        txtAddAddress.setOnClickListener(v -> {
            String shareUrl = null;
            if (!StringUtil.isEmpty(url) && url.contains("credit")) { //如果链接包含credit
                shareUrl = new HostConfig(0).getBaseUrl() + userId + "/pilot/begin_promotion";
                PageRouter.openWeb(StoreDjiWebActivity.this, shareUrl);

            } else if (!StringUtil.isEmpty(url) && url.contains("begin_promotion")) { //如果链接包含begin_promotion
                shareUrl = new HostConfig(0).getBaseUrl() + userId + "/pilot/orders";
                PageRouter.openWeb(StoreDjiWebActivity.this, shareUrl);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getName();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.trackPageView(getName());
    }

    public class ShareJsInterface {
        public ShareJsInterface() {
            LogUtil.d("JSNativeShareInterface");
        }

        @JavascriptInterface
        public void jsAlert(String data) {
            LogUtil.d("jsAlert data = " + data);

        }

        @JavascriptInterface
        public void jsLog(String data) {
            LogUtil.d("jsLog data = " + data);

        }

        @JavascriptInterface
        public void show_common_share_dialog(String title, String desc, String shareLink, String imgLink) {
            LogUtil.d("show_share_dialog title = " + title);
            LogUtil.d("show_share_dialog desc = " + desc);
            LogUtil.d("show_share_dialog shareLink = " + shareLink);
            LogUtil.d("show_share_dialog imgLink = " + imgLink);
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


        @JavascriptInterface
        public void show_share_dialog(String title, String desc, String shareLink, String imgLink, String thumbnail) {
            LogUtil.d("show_share_dialog title = " + title);
            LogUtil.d("show_share_dialog desc = " + desc);
            LogUtil.d("show_share_dialog shareLink = " + shareLink);
            LogUtil.d("show_share_dialog imgLink = " + imgLink);
            LogUtil.d("show_share_dialog thumbnail = " + thumbnail);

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
        if (StringUtil.isEmpty(shareLink) || !StringUtil.isValidUrl(shareLink)) {
            return;
        }
        if (StringUtil.isEmpty(title)) {
            title = webView.getTitle();
        }
        LogUtil.d("startShare url = " + shareLink);
        int index = shareLink.indexOf("=");
        if (index > 0) {
            shareLink = shareLink.substring(0, index);
            shareLink = shareLink + "=sample_shop&pm=sample_shop";
        }
        LogUtil.d("startShare title = " + title + " url = " + shareLink);

        ShareHelper.INSTANCE.share(this, title, shareDescription, shareLink, shareImageLink);
    }
}
