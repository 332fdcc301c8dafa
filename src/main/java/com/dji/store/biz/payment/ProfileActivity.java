/*
 * Shows the profile layout under a tab bar whose left icon works as a close button. It relies on
 * PaymentBaseActivity for portrait lock and a transparent status bar, which it applies again here,
 * and it adds a light status bar so the icons are drawn dark. The tab button and the system back
 * key both leave with the bottom-in and bottom-out transition.
 */
package com.dji.store.biz.payment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.biz.payment.views.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;


@Route(path = "/payment/ProfileActivity")
public class ProfileActivity extends PaymentBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTransparentStatusBar();
        ARouter.getInstance().inject(this);

        setContentView(R.layout.biz_payment_layout_profile);
        TabLayout serviceTabLayout = (TabLayout) this.findViewById(R.id.tabLayout);
        serviceTabLayout.setForLeftIcon();
        serviceTabLayout.setLeft(R.drawable.biz_payment_icon_delete);
        // This call replaces the flags set by setTransparentStatusBar with the fullscreen layout
        // and light status bar flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        serviceTabLayout.setLeftListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // onBackPressed already sets the same transition, so the call after it repeats an
                // identical override.
                onBackPressed();
                overridePendingTransition(R.anim.biz_payment_bottom_in, R.anim.biz_payment_bottom_out);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.biz_payment_bottom_in, R.anim.biz_payment_bottom_out);
    }

}
