/*
 * Shows a privacy settings screen with two toggle rows, personalised recommendations and the user
 * plan, whose state is read from and saved to the AppConfig singleton. onCreate inflates the
 * layout and finds the views, then runs initHeader, initView and initData in that order. initView
 * wraps each row view in a ToggleRowHolder and makes this activity the click listener, and
 * initData sets each toggle from the stored settings. onClick flips the clicked toggle, saves the
 * new value and, for the user plan, turns the analytics components on or off.
 */
package com.dji.store.biz.plus.me.setting.activity;

import com.dji.store.biz.plus.R;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dji.store.basic.common.views.ManualToggleButton;
import com.dji.store.basic.ladder.event.RecommendationEvent;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.plus.me.BasePhotoActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.Logger;
import unnamed.KeyboardUtils;
import unnamed.AppConfig;
import unnamed.PageRouter;
import unnamed.AnalyticsManager;
import unnamed.TrackingInitializer;
import unnamed.DisplayStyle;

@Route(path = "/plus/PrivacySettingsActivity")
public class PrivacySettingsActivity extends BasePhotoActivity implements View.OnClickListener
{
    public LinearLayout privacySettingsLayout;
    /**
     * Row container views found in onCreate; initView wraps each one in a ToggleRowHolder, so they
     * must be set before initView runs.
     */
    public View personalizedRecommendationToggle;
    public ToggleRowHolder personalizedRecommendationRow;
    public View userPlanToggle;
    public ToggleRowHolder userPlanRow;
    public Header header;

    @Override
    public void initHeader(Header header)
    {
        super.initHeader(header);
        // Sets the title through the field rather than the parameter, which works because onCreate
        // passes that same field in.
        this.header.setCenterText(getResources().getString(R.string.privacy_settings), null);
    }
    @Override
    public void initView()
    {
        super.initView();
        personalizedRecommendationRow = new ToggleRowHolder();
        personalizedRecommendationRow.bindViews(personalizedRecommendationToggle);
        personalizedRecommendationRow.title.setText(getResources().getString(R.string.personalized_recommendation_toggle));
        personalizedRecommendationRow.description.setText(getResources().getString(R.string.personalized_recommendation_description));
        // onClick tells the two toggles apart by this tag string, not by view id, because both
        // rows share the same child ids.
        personalizedRecommendationRow.toggle.setTag("personalizedRecommendation");
        personalizedRecommendationRow.toggle.setOnClickListener(this);

        userPlanRow = new ToggleRowHolder();
        userPlanRow.bindViews(userPlanToggle);
        userPlanRow.title.setText(getResources().getString(R.string.user_plan_setting_title));
        userPlanRow.description.setText(getResources().getString(R.string.user_plan_setting_desc));
        userPlanRow.toggle.setTag("userPlan");
        userPlanRow.toggle.setOnClickListener(this);

        // click listener
        privacySettingsLayout.setOnClickListener(this);
    }
    @Override
    public void initData()
    {
        super.initData();
        // Must run after initView, since it writes to the toggles that initView bound.
        personalizedRecommendationRow.toggle.setChecked(AppConfig.getInstance().isPersonalizedRecommendationEnabled());
        userPlanRow.toggle.setChecked(AppConfig.getInstance().isUserPlanEnabled());
    }


    @Override
    public void onCreate(Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        KeyboardUtils.apply(this, DisplayStyle.current.value());
        setContentView(R.layout.biz_plus_activity_user_privacy_settings);
        // Views are looked up before the init calls below, because initView reads
        // personalizedRecommendationToggle and userPlanToggle.
        header = (Header)findViewById(R.id.header);
        privacySettingsLayout = (LinearLayout) findViewById(R.id.privacy_settings);
        personalizedRecommendationToggle = findViewById(R.id.personalized_recommendation_toggle);
        userPlanToggle = findViewById(R.id.user_plan_toggle);
        initHeader(header);
        initView();
        initData();
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        int i = v.getId();
        Object tag = v.getTag();

        // The layout row is matched by id, and the toggles by the tags set in initView.
        if(i == R.id.privacy_settings)
        {
            PageRouter.openPrivacySettings(this);
        }
        else if(tag  == "personalizedRecommendation")
        {
            // The toggle does not flip itself, so the handler flips it, then saves the state it
            // now shows and posts RecommendationEvent for subscribers.
            boolean personalizedRecommendToggle = !personalizedRecommendationRow.toggle.isChecked();
            personalizedRecommendationRow.toggle.setChecked(personalizedRecommendToggle);
            Logger.log("personalizedRecommendToggle = " + personalizedRecommendationRow.toggle.isChecked());
            AppConfig.getInstance().setPersonalizedRecommendationEnabled(personalizedRecommendationRow.toggle.isChecked());
            //Notify
            EventBus.getDefault().post(new RecommendationEvent());
        }
        else if(tag  == "userPlan")
        {
            // Reads the state before flipping it. For example, if it was checked, it becomes
            // unchecked and the first branch turns off the config flag, AnalyticsManager and the
            // Sensors SDK.
            boolean isChecked = userPlanRow.toggle.isChecked();
            userPlanRow.toggle.setChecked(!isChecked);
            if(isChecked)
            {
                AppConfig.getInstance().disableUserPlan();
                AnalyticsManager.disable();
                SensorsDataAPI.disableSDK();
            }
            else
            {
                AppConfig.getInstance().enableUserPlan();
                AnalyticsManager.enable();
                // When switching on, tracking is set up again before the Sensors SDK is enabled.
                TrackingInitializer.instance.init();
                SensorsDataAPI.enableSDK();
            }
        }

        // Runs for every click, including one that matches no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Holds the title, description and toggle of one settings row, so that both rows can be set up
     * the same way.
     */
    public static class ToggleRowHolder
    {
        public TextView         title;
        public TextView         description;
        public ManualToggleButton  toggle;

        public void bindViews(View view)
        {
            // Looks up the same three ids inside the given row view, so each row's layout must
            // contain all of them.
            this.title = (TextView) view.findViewById(R.id.tv_name);
            this.description = (TextView) view.findViewById(R.id.tv_description);
            this.toggle = (ManualToggleButton) view.findViewById(R.id.toggle_btn);
        }
    }
}
