/*
 * Shows a blocking accept-or-decline screen and returns the choice to the caller as the activity
 * result. Confirm finishes with RESULT_OK and oppose finishes with RESULT_CANCELED. Back is
 * swallowed, so one of those two buttons has to be used. A third tap target opens the privacy page
 * without finishing. Each click handler runs its action first and then reports the tapped view to
 * the Sensors analytics helper.
 */
package com.dji.store.biz.plus.privacy;

import com.dji.store.biz.plus.R;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.AnalyticsInitializer;
import unnamed.CategoryNavigator;

@Route(path = "/plus/ProductImprovementActivity")
public class ProductImprovementActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Route parameters are injected before the layout is set, although this screen declares no
        // @Autowired fields of its own.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_plus_activity_product_improvement);
        findViewById(R.id.api_btn_confirm).setOnClickListener(v -> onConfirmClick(v));
        findViewById(R.id.api_btn_oppose).setOnClickListener(v -> onOpposeClick(v));
        findViewById(R.id.api_tv_link).setOnClickListener(v -> onLinkClick(v));
        setCancelRequest(false);
    }

    // The user has to choose; back does nothing here.
    @Override
    public void onBackPressed() {
    }

    @SensorsDataInstrumented
    public final void onConfirmClick(View view) {
        finishWithConfirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onOpposeClick(View view) {
        finishWithOppose();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onLinkClick(View view) {
        openPrivacyLink();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void finishWithConfirm() {
        // The result must be set before defaultFinish so that the caller receives it;
        // finishWithOppose follows the same order.
        setResult(RESULT_OK);
        defaultFinish();
    }

    public final void finishWithOppose() {
        setResult(RESULT_CANCELED);
        defaultFinish();
    }

    public final void openPrivacyLink() {
        // The URL comes from AnalyticsInitializer, and this method does not finish the activity.
        String url = AnalyticsInitializer.getPrivacyUrl();
        CategoryNavigator.openUri(this, Uri.parse(url));
    }
}
