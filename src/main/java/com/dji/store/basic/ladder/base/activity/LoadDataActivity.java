/*
 * Wraps a subclass's screen in a shared frame: a header area, a loading cover, and a two-page
 * switcher holding a failure page and the subclass's content. onCreate installs the frame through
 * the platform's setContentView, so onContentChanged finds the frame's views. The subclass's later
 * setContentView call does not replace the frame; it keeps the subclass view as contentView and
 * runs init. init builds the switcher pages and the header, then either shows the content at once
 * when dataLoaded is already set, or schedules loadData on the UI thread about 100 ms later.
 * showContentView and showFailView each hide the loading cover and pick a switcher page; retryLoad
 * shows the cover again and reloads.
 */
package com.dji.store.basic.ladder.base.activity;

import com.dji.store.basic.ladder.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.AsyncExecutor;
import unnamed.StatusBarHelper;
import org.greenrobot.eventbus.EventBus;

public abstract class LoadDataActivity extends BaseActivity {

    /**
     * These are found in onContentChanged; after setupViews, contentSwitcher holds failView at
     * index 0 and contentView at index 1.
     */
    public ViewSwitcher contentSwitcher;
    public View loadingLayout;
    public View contentView;
    public View failView;
    public FrameLayout headerLayout;
    /**
     * When this is true before init runs, init skips the delayed load and shows the content
     * straight away.
     */
    public boolean dataLoaded;

    /**
     * Builds a header whose back button finishes the screen. The caller attaches it, for example
     * by returning it from createHeaderView.
     */
    public View createChildHeader(String title) {
        View header = LayoutInflater.from(this).inflate(R.layout.header_common_child_page, null);
        header.findViewById(R.id.ivBack).setOnClickListener(this::onHeaderBackClicked);
        TextView tvTitle = header.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        return header;
    }

    /**
     * Applies the builder's config to the conventional bar. A zero left icon keeps the layout's
     * own icon, a missing left listener falls back to finishing the screen, and an empty title
     * keeps the layout's text. A zero right icon hides the right button, so the right listener is
     * only attached to a visible button.
     */
    public View createTitleBar(TitleBarConfig.Builder builder) {
        View header = LayoutInflater.from(this).inflate(R.layout.header_convention_bar, null);

        ImageView imgBack = header.findViewById(R.id.ivBack);
        TextView tvTitle = header.findViewById(R.id.tvTitle);
        ImageView ivMore = header.findViewById(R.id.ivMore);
        TitleBarConfig config = builder.build();

        if (config.getLeftIconRes() != 0) {
            imgBack.setImageResource(config.getLeftIconRes());
        }
        if (config.getLeftClickListener() != null) {
            imgBack.setOnClickListener(config.getLeftClickListener());
        } else {
            imgBack.setOnClickListener(this::onBarNavigationClicked);
        }
        if (!TextUtils.isEmpty(config.getTitle())) {
            tvTitle.setText(config.getTitle());
        }
        if (config.getTitleClickListener() != null) {
            tvTitle.setOnClickListener(config.getTitleClickListener());
        }
        if (config.getRightIconRes() == 0) {
            ivMore.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
            ivMore.setImageResource(config.getRightIconRes());
            if (config.getRightClickListener() != null) {
                ivMore.setOnClickListener(config.getRightClickListener());
            }
        }
        return header;

    }

    /**
     * The right button shows only when both an icon and a listener are given; for example, iconRes
     * 0 with a listener still hides it.
     */
    public View createTitleBarWithAction(String title, int iconRes, View.OnClickListener listener) {
        View header = LayoutInflater.from(this).inflate(R.layout.header_convention_bar, null);
        header.findViewById(R.id.ivBack).setOnClickListener(this::onBarBackClicked);
        TextView tvTitle = header.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        ImageView ivMore = header.findViewById(R.id.ivMore);
        if (iconRes != 0 && listener != null) {
            ivMore.setImageResource(iconRes);
            ivMore.setOnClickListener(listener);
        } else {
            ivMore.setVisibility(View.GONE);
        }
        return header;
    }

    /**
     * Each back handler finishes the screen and then reports the click to the analytics
     * auto-tracker.
     */
    @SensorsDataInstrumented
    public final void onHeaderBackClicked(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void onBarBackClicked(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void onBarNavigationClicked(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void initViews();

    /**
     * The delayed task from init calls this, so loadData, which touches views, runs on the UI
     * thread whatever thread AsyncExecutor uses.
     */
    public final void loadDataOnUiThread() {
        runOnUiThread(this::loadData);
    }

    public abstract View createHeaderView();

    public abstract void loadData();

    @SensorsDataInstrumented
    public final void onRetryClicked(View v) {
        retryLoad();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the loading cover over the failure page before reloading; only showContentView or
     * showFailView hide it again.
     */
    public void retryLoad() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadData();
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public final void setSwitcherInAnimation(Animation animation){
        contentSwitcher.setInAnimation(animation);
    }

    /**
     * Needs contentSwitcher and headerLayout from onContentChanged, and contentView from
     * setContentView, so it is reached only through init. The order in which pages are added fixes
     * the indices used by showFailView (0) and showContentView (1). initViews runs last, so
     * subclasses find the header and content already attached.
     */
    public final void setupViews() {
        failView = LayoutInflater.from(this).inflate(R.layout.item_activity_load_fail, null);
        failView.findViewById(R.id.retry).setOnClickListener(this::onRetryClicked);
        contentSwitcher.addView(failView, 0);
        contentSwitcher.addView(contentView, 1);

        View header = createHeaderView();
        if (header != null) {
            headerLayout.addView(header);
        }
        initViews();
    }

    /**
     * Page 1 is the content; switching to it plays the in-animation set in onContentChanged.
     */
    public void showContentView() {
        loadingLayout.setVisibility(View.GONE);
        contentSwitcher.setDisplayedChild(1);
    }

    public void showFailView() {
        loadingLayout.setVisibility(View.GONE);
        contentSwitcher.setDisplayedChild(0);
    }

    /**
     * Example: a subclass that calls setDataLoaded(true) before setContentView gets its content at
     * once; otherwise loadData runs about 100 ms later.
     */
    public final void init() {
        setupViews();
        if (!dataLoaded){
            AsyncExecutor.runDelayed(this::loadDataOnUiThread, 100L);
        } else {
           showContentView();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // This fires for the frame layout set in onCreate. The setContentView overrides below
        // don't call super, so subclass content does not re-trigger it.
        contentSwitcher = findViewById(R.id.vsSwitcher);
        loadingLayout = findViewById(R.id.flLoadingLayout);
        headerLayout = findViewById(R.id.head);
        setSwitcherInAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_enter));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is called so the frame goes through the platform method. This class's override
        // would treat the frame as subclass content and run init before the frame's views were
        // found.
        super.setContentView(R.layout.activity_load_data_content);
        try {
            // EventBus throws when a subscriber class has no @Subscribe methods, so registration
            // failures are swallowed and subclasses without subscriptions still start. The same
            // guard wraps unregister.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void setContentView(View view) {
        // Keeps the subclass view as the content page instead of replacing the frame, then builds
        // the screen.
        contentView = view;
        init();
    }

    @Override
    public void setStatusBar() {
        StatusBarHelper.apply(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated without a parent; setupViews adds it to the switcher, which
        // becomes its parent.
        contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        init();
    }

    /**
     * Holds the settings createTitleBar reads; an icon id of zero means no icon.
     */
    public static class TitleBarConfig {
        public int leftIconRes;
        public String title;
        public int rightIconRes;
        public View.OnClickListener leftClickListener;
        public View.OnClickListener titleClickListener;
        public View.OnClickListener rightClickListener;

        /**
         * Fields without a setter are public and can be assigned directly. Unset icons stay 0 and
         * unset listeners stay null.
         */
        public static class Builder {
            public int leftIconRes;
            public int rightIconRes;
            public String title;
            public View.OnClickListener leftClickListener;
            public View.OnClickListener titleClickListener;
            public View.OnClickListener rightClickListener;

            public Builder() {
            }

            public Builder setRightIconRes(int rightIconRes) {
                this.rightIconRes = rightIconRes;
                return this;
            }

            public Builder setLeftClickListener(View.OnClickListener leftClickListener) {
                this.leftClickListener = leftClickListener;
                return this;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }


            /**
             * Negative icon ids are clamped to 0. For example, rightIconRes -1 becomes 0, and
             * createTitleBar then hides the right button.
             */
            public TitleBarConfig build() {
                TitleBarConfig config = new TitleBarConfig();
                config.leftIconRes = leftIconRes > 0 ? leftIconRes : 0;
                config.leftClickListener = leftClickListener;
                config.title = title;
                config.titleClickListener = titleClickListener;
                config.rightIconRes = rightIconRes > 0 ? rightIconRes : 0;
                // the right listener only applies when a right icon is shown
                config.rightClickListener = config.rightIconRes == 0 ? null : rightClickListener;
                return config;
            }
        }

        public View.OnClickListener getLeftClickListener() {
            return leftClickListener;
        }

        public int getLeftIconRes() {
            return leftIconRes;
        }

        public View.OnClickListener getRightClickListener() {
            return rightClickListener;
        }

        public int getRightIconRes() {
            return rightIconRes;
        }

        public String getTitle() {
            return title;
        }

        public View.OnClickListener getTitleClickListener() {
            return titleClickListener;
        }
    }
}
