/*
 * Shows the password-retrieval page in a web view instead of a native form. initData points the
 * inherited url at that page and sets loggedInRequired. initHeader builds a header in code with a
 * back button and title and adds it to the inherited headerLayout. initView turns off the
 * inherited refresh layout.
 */
package com.dji.store.biz.auth.activity;

import com.dji.store.biz.auth.R;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseWebActivity;
import com.dji.store.basic.ladder.view.Header;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.EventTracker;
import unnamed.ApiClient;

@Route(path = "/auth/PassForgetActivity")
public class PassForgetWebActivity extends BaseWebActivity {

    @Override
    public void initData() {
        super.initData();

        // Both assignments come after super.initData, so they replace any values the base class
        // set there.
        url = ApiClient.getInstance().getRetrievePasswordPageUrl();
        loggedInRequired = true;
    }

    @Override
    public void initHeader() {
        super.initHeader();

        Header header = new Header(this);
        // The header is full width and as tall as its content inside the frame-based header
        // container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        headerLayout.addView(header);

        header.setLeftIcon(R.drawable.header_back, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The back icon acts the same as the system back key.
                PassForgetWebActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        header.setCenterText(R.string.user_retrieve_pass, null);
    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is paired across onPause and onResume, keyed by getName().
        EventTracker.onPageEnd(getName());
        EventTracker.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(getName());
        EventTracker.onActivityResume(this);
    }

}
