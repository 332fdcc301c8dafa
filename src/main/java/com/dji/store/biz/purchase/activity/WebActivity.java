/*
 * Shows a general web page whose URL, login requirement and header title arrive as route fields
 * injected in onCreate. initData copies those fields into the base class. When the page is opened
 * as the message chat page, it also clears the message cache through the injected
 * MessageCacheService. initData further records the current city and passes the account country
 * code to PaymentHelper. initHeader builds a header whose close button finishes immediately and
 * whose my-order link opens another web page, and page lifecycle is reported to EventTracker.
 */
package com.dji.store.biz.purchase.activity;

import com.dji.store.biz.purchase.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.MessageCacheService;
import com.dji.store.basic.ladder.base.activity.BaseWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.CategoryNavigator;
import unnamed.EventTracker;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.ServiceInitializer;
import unnamed.StringUtils;
import unnamed.PaymentHelper;
@Route(path = "/purchase/WebActivity")
public class WebActivity extends BaseWebActivity {
    /**
     * Supplies both the locale check and the country code used in initData.
     */
    public LocationHelper accountManager = LocationHelper.getInstance();
    @Autowired
    String webUrl;
    @Autowired
    boolean webSetCookie;
    @Autowired
    String webTitle;
    @Autowired
    boolean messageChatPage;
    @Autowired
    MessageCacheService messageCacheService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initData() {
        super.initData();
        this.url = this.webUrl;
        this.loggedInRequired = this.webSetCookie;
        // webTitle is stored in originalUrl, and initHeader later shows that field as the header
        // text.
        this.originalUrl = this.webTitle;
        clearMessageCache();
        if (this.accountManager.isChineseLocale()) {
            this.city = this.mApplication.getCurrentCity();
            // Drop the trailing "市" (city) character from the city name.
            if (!StringUtils.isEmpty(this.city) && this.city.contains("市")) {
                this.city = this.city.replace("市", "");
            }

            Logger.debug("initView city = " + this.city);
        } else {
            // Outside a Chinese locale, the city name is kept unchanged.
            this.city = this.mApplication.getCurrentCity();
        }

        PaymentHelper.setCountry(this.accountManager.getCountryCode());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(this.getName());
        EventTracker.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(this.getName());
        EventTracker.onActivityResume(this);
    }

    public final void clearMessageCache() {
        // messageCacheService is touched only for the chat page, so other pages leave the cache
        // intact.
        if (messageChatPage) {
            messageCacheService.clearMessageCache();
        }
    }

    @Override
    public void initHeader() {
        LinearLayout headerView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.biz_purchase_include_web_header_common, this.headerLayout, false);
        this.backButton = (ImageView) headerView.findViewById(R.id.imv_close);
        this.rightText = (TextView) headerView.findViewById(R.id.txt_center);
        this.subtitleView = (TextView) headerView.findViewById(R.id.txt_my);
        // With no title, the text already in the layout stays in place.
        if (!StringUtils.isEmpty(this.originalUrl)) {
            this.rightText.setText(this.originalUrl);
        }

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                WebActivity.this.defaultFinish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the my-order URL from ServiceInitializer in another web screen, titled
                // with the my-order string.
                CategoryNavigator.openWeb(WebActivity.this, ServiceInitializer.getInstance().getMyOrderUrl(), WebActivity.this.getString(R.string.nearby_store_my_order), true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.headerLayout.addView(headerView);
    }

    @Override
    public void onMyServiceRequested() {
        // subtitleView is null until the header has been built; the my-order link is revealed only
        // when this callback arrives.
        if (this.subtitleView != null) {
            this.subtitleView.setVisibility(View.VISIBLE);
        }

    }
}
