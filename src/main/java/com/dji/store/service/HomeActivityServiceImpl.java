/*
 * Lets other modules reach the home screen through a service registered with ARouter. startHome
 * launches HomeActivity on the store tab. openHomeTab switches the tab only when the given
 * activity is already a HomeActivity.
 */
package com.dji.store.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dji.store.activity.HomeActivity;
import com.dji.store.basic.communication.service.HomeActivityService;

import unnamed.AsyncExecutor;

@Route(path = "/app/HomeActivityServiceImpl")
public class HomeActivityServiceImpl implements HomeActivityService {

    @Override
    public void openHomeTab(Activity activity, int tab) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Another screen (the cart screen) has no tabs: startHome takes the tab there.
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).setTabSelection(tab);
                }
            }
        });
    }

    @Override
    public void startHome(Activity activity) {
        // The tab is fixed to TAB_STORE here. CLEAR_TOP with SINGLE_TOP finishes activities above
        // an existing HomeActivity in the task and delivers this intent to that instance through
        // onNewIntent instead of creating a new one.
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(HomeActivity.EXTRA_TAB, HomeActivity.TAB_STORE);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void init(Context context) {

    }
}
