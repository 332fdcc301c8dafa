package com.dji.store.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dji.store.activity.HomeActivity;
import com.dji.store.basic.communication.service.HomeActivityService;

import unnamed.AsyncExecutor;

@Route(path = "/app/HomeActivityServiceImpl")
public class HomeActivityServiceImpl implements HomeActivityService {

    @Override
    public void openHomeTab(Activity activity, int tab) {
        // The tab switch runs as a task on AsyncExecutor, not directly in the caller's frame.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The cast throws inside the task when the activity is not a HomeActivity.
                HomeActivity homeActivity = (HomeActivity) activity;
                homeActivity.setTabSelection(tab);
            }
        });
    }

    @Override
    public void init(Context context) {

    }
}
