/*
 * Web screen routed at /plus/GraySetActivity that opens the page named by the injected webUrl
 * extra under a custom header titled 灰度. onCreate runs ARouter injection after the base setup, and
 * initData copies webUrl into the inherited url. When a page finishes loading or a meta-key URL is
 * handled with a non-empty URL, cookies are synced and flushed and an EnvChangeEvent is posted.
 * Back navigation steps through web history before it closes the activity.
 */
package com.dji.store.biz.plus.internaltest;

import com.dji.store.biz.plus.R;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseWebActivity;
import com.dji.store.basic.ladder.event.EnvChangeEvent;

import unnamed.Logger;
import unnamed.PushInitializer;
import unnamed.StringUtils;

@Route(path = "/plus/GraySetActivity")
public class GraySetActivity extends BaseWebActivity {

    @Autowired
    String webUrl;

    @Override
    public void onPageLoaded() {
        super.onPageLoaded();
        // Here url is the inherited field, not a parameter, so an empty page URL skips the cookie
        // refresh.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        refreshWebCookies();
    }

    @Override
    public void handleMetaKeyUrl(String url) {
        Logger.debug("onPageStarted url" + url);
        // The parameter shadows the inherited url field, so only the reported URL is checked.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        refreshWebCookies();

    }

    @Override
    public void initData() {
        super.initData();
        // Takes the value filled by ARouter injection; if the extra was absent, url becomes null.
        url = webUrl;
        Logger.debug("initData mStrUrl = " + url);
    }

    @Override
    public void initHeader() {
        // Inflated with attachToRoot false, so it has to be added to headerLayout explicitly
        // below.
        LinearLayout customHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.include_web_header_common2, headerLayout, false);
        View icon = customHeader.findViewById(R.id.ivIcon);
        icon.setVisibility(View.GONE);

        // Stores the button in the inherited closeButton field; its click handler is set after the
        // header is attached.
        closeButton = customHeader.findViewById(R.id.imv_close);

        TextView title = customHeader.findViewById(R.id.tvTitle);
        title.setVisibility(View.VISIBLE);
        title.setText("灰度");

        headerLayout.addView(customHeader);

        // The close button acts like back, so it pops web history first.
        closeButton.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override
    public void onBackPressed() {
        Logger.debug("onBackPressed");
        // Stays inside the WebView while it has history; the activity closes only when there is
        // nothing to go back to.
        if (canGoBack()) {
            goBackWeb();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    /**
     * In order to refresh cookies on web
     */
    public final void refreshWebCookies() {
        // Failures are only logged, so a cookie sync error does not propagate into the page
        // callbacks.
        try {
            PushInitializer.getInstance().syncCookies();
            // Flushing persists the synced cookies before listeners react to the event posted
            // next.
            CookieManager.getInstance().flush();
            EventBus.getDefault().post(new EnvChangeEvent());
        } catch (Exception e) {
            Logger.debug("cookie exception = " + e.toString());
        }
    }
}
