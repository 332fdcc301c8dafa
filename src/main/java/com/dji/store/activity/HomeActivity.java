/*
 * Shows the five tab pages in one container. onCreate wires each tab view's click to
 * setTabSelection and opens the tab named by the intent's EXTRA_TAB, or the store tab when the
 * extra is absent; onNewIntent does the same for later intents that carry the extra.
 * setTabSelection hides every page made so far, then adds or shows the chosen one, so each page is
 * built on first selection and kept afterwards. The activity registers as the application's home
 * screen and on the EventBus, undoes both in onDestroy, and closes itself on a HomeFinishEvent.
 */
package com.dji.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.overSeaStore.R;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.event.HomeFinishEvent;
import com.dji.store.basic.ladder.view.AdvertiseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The home screen: a bottom tab bar (store, category, explore, service, me) over the tab's page.
 * The tab to show can come with the intent as EXTRA_TAB, also when the screen is already open.
 */
@Route(path = "/app/HomeActivity")
public class HomeActivity extends BaseActivity {

    /**
     * Each tab index is both the position of the tab's view in tabViews and the slot of its page
     * in tabFragments, so both arrays must follow the order of these values.
     */
    public static final String EXTRA_TAB = "tab";
    public static final int TAB_STORE = 0;
    public static final int TAB_CATEGORY = 1;
    public static final int TAB_EXPLORE = 2;
    public static final int TAB_SERVICE = 3;
    public static final int TAB_MY = 4;

    TextView txtMessageCount;
    TextView txtRedDot;
    TextView txtExploreRedDot;
    TextView txtCartRedDot;
    TextView txtTabStore;
    TextView mTxtTabCategory;
    TextView txtTabDiscover;
    TextView txtTabService;
    TextView txtTabMy;
    LinearLayout mLinearTabs;
    View mViewInterval;
    AdvertiseView avTabStore;
    AdvertiseView avTabCategory;
    AdvertiseView avTabExplore;
    AdvertiseView avTabService;
    AdvertiseView avTabMy;
    FrameLayout preloadWebViewContainer;

    private Unbinder unbinder;
    /**
     * Stays -1 until a tab is selected, and stays -1 if the first intent names an index outside
     * 0..4.
     */
    private int currentTab = -1;
    /**
     * One slot per tab. A page, once made, is only hidden and shown, so its state survives tab
     * switches.
     */
    private final Fragment[] tabFragments = new Fragment[5];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        unbinder = ButterKnife.bind(this);
        // In MainApplication this calls ApplicationConfig.onAppLive(true), which sends onAppCreate
        // to the registered AppLifecycles.
        mApplication.setHomeActivity(this);
        EventBus.getDefault().register(this);
        View[] tabs = tabViews();
        for (int i = 0; i < tabs.length; i++) {
            // The lambda needs an effectively final copy of the loop index, because i keeps
            // changing.
            final int tab = i;
            tabs[i].setOnClickListener(v -> setTabSelection(tab));
        }
        setTabSelection(getIntent().getIntExtra(EXTRA_TAB, TAB_STORE));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return the newest intent rather than the one the
        // activity was created with.
        setIntent(intent);
        if (intent.hasExtra(EXTRA_TAB)) {
            setTabSelection(intent.getIntExtra(EXTRA_TAB, TAB_STORE));
        }
    }

    private View[] tabViews() {
        return new View[]{txtTabStore, mTxtTabCategory, txtTabDiscover, txtTabService, txtTabMy};
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Marks the tab as selected and shows its page; an index outside the bar is ignored.
     */
    public void setTabSelection(int index) {
        View[] tabs = tabViews();
        if (index < 0 || index >= tabs.length) {
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : tabFragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Only the store and "me" tabs get a page. For the other three tabs every page is hidden
        // and none is added, and their slot stays null, so createTabFragment is asked again on
        // each later selection.
        if (tabFragments[index] == null) {
            tabFragments[index] = createTabFragment(index);
            if (tabFragments[index] != null) {
                transaction.add(R.id.home_content, tabFragments[index], "tab" + index);
            }
        } else {
            transaction.show(tabFragments[index]);
        }
        // A tab switch can arrive after the state has been saved, for example through onNewIntent.
        // There, commit() would throw; this call goes through, at the cost of the change not being
        // restored.
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * The page of a tab; null for a tab whose page is not in the app.
     */
    protected Fragment createTabFragment(int index) {
        if (index == TAB_STORE) {
            return new HomepageFragment();
        }
        if (index == TAB_MY) {
            return (Fragment) ARouter.getInstance().build("/plus/AccountFragment").navigation(this);
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeFinish(HomeFinishEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A newer HomeActivity may already have registered itself, so only this activity's own
        // registration is cleared. In MainApplication clearing it calls onAppLive(false).
        if (mApplication.homeActivity == this) {
            mApplication.setHomeActivity(null);
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
