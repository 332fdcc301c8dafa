/*
 * Hosts a payment web page and turns its navigation into an activity result. The route fields
 * webUrl and webPayTag are injected in onCreate, and initData copies them into the base class url
 * and payType. Reaching a configured success URL finishes with RESULT_OK. Leaving early finishes
 * at once with result 0 when payType is 2; otherwise it asks for confirmation first, and a
 * confirmed exit also tells PaymentHelper that the payment was canceled. Page lifecycle and load
 * failures are reported to EventTracker.
 */
package com.dji.store.biz.purchase.activity;

import com.dji.store.biz.purchase.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseWebActivity;
import com.dji.store.biz.purchase.event.OrderListRefreshEvent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.AnalyticsInitializer;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventTracker;
import unnamed.Logger;
import unnamed.PaymentHelper;
import unnamed.StringUtils;
@Route(path = "/purchase/StorePayWebActivity")
public class StorePayWebActivity extends BaseWebActivity {
    @Autowired
    String webUrl;
    @Autowired
    int webPayTag;
    /**
     * Starts at 1 but is overwritten by initData with webPayTag; the value 2 makes the page close
     * without a confirmation dialog.
     */
    public int payType = 1;
    public TextView titleView2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onWebError() {
        super.onWebError();
        // Recorded as a failed pay link after the base class has handled the error.
        EventTracker.trackEvent(this, "web_pay_link_fail");
    }

    // Finishes with success once the page reaches one of the pay success URLs.
    @Override
    public void handleMetaKeyUrl(String url) {
        Logger.debug("onPageStarted url" + url);
        // An empty URL never finishes the activity.
        if (!StringUtils.isEmpty(url)) {
            String[] successUrls = AnalyticsInitializer.getInstance().getCreditPaySuccessUrls();
            int count = successUrls.length;

            for (int i = 0; i < count; ++i) {
                String overUrl = successUrls[i];
                // Both sides are lowercased, so this is a case-insensitive prefix test: a page URL
                // written with an upper-case scheme still matches a lower-case configured prefix.
                if (url.toLowerCase().startsWith(overUrl.toLowerCase())) {
                    Logger.debug("onPageStarted getCreditPaySuccessUrl");
                    EventTracker.trackEvent(this, "dji_order_pay_success_overseas");
                    // -1 is RESULT_OK. The break stops the scan, so a URL matching several
                    // prefixes finishes the activity and is tracked only once.
                    this.setResult(-1, new Intent());
                    this.defaultFinish();
                    break;
                }
            }

        }
    }

    @Override
    public void initData() {
        super.initData();
        this.url = this.webUrl;
        this.payType = this.webPayTag;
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

    @Override
    public void initHeader() {
        // Builds a custom header with the icon hidden and the title shown; titleView2 exists only
        // after this runs, so setTitleText depends on it.
        LinearLayout headerView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.include_web_header_common2, this.headerLayout, false);
        headerView.findViewById(R.id.ivIcon).setVisibility(View.GONE);
        this.backButton = (ImageView) headerView.findViewById(R.id.imv_close);
        this.titleView2 = (TextView) headerView.findViewById(R.id.tvTitle);
        this.titleView2.setVisibility(View.VISIBLE);
        this.headerLayout.addView(headerView);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Follows the same exit rule as onBackPressed, except that web history is not
                // consulted.
                if (payType == 2) {
                    StorePayWebActivity.this.setResult(0);
                    StorePayWebActivity.this.defaultFinish();
                } else {
                    StorePayWebActivity.this.showExitConfirm();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A refresh of the order list is requested over the default EventBus every time the header
        // is built.
        EventBus.getDefault().post(new OrderListRefreshEvent());
    }

    @Override
    public void onBackPressed() {
        Logger.debug("onBackPressed");
        // Web history is unwound first; only when the page cannot go back does payType decide
        // between finishing and asking.
        if (this.canGoBack()) {
            this.goBackWeb();
        } else if (this.payType == 2) {
            this.setResult(0);
            this.defaultFinish();
        } else {
            this.showExitConfirm();
        }

    }

    public void setTitleText(String title) {
        this.titleView2.setText(title);
    }

    public void showExitConfirm() {
        this.showAlertDialog("", this.getString(R.string.pay_cancel_tips), this.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                StorePayWebActivity.this.setResult(0);
                StorePayWebActivity.this.defaultFinish();
                // Runs only for the Yes button, after the result is set; the No button just
                // dismisses the dialog and records the tap.
                PaymentHelper.getInstance().onPayCanceled();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, this.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    // Titles that are still raw URLs are not shown.
    @Override
    public void onTitleChanged(String title) {
        super.onTitleChanged(title);
        // The test is a case-sensitive prefix check on "http", so a title beginning with "HTTP" is
        // still shown.
        this.setTitleText(title.startsWith("http") ? "" : title);
    }
}
