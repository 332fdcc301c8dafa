/*
 * Shows the shopping cart as its own screen by hosting a ShopCartFragment in flCartFragment with
 * its back button on, and logs a "shop_cart_in" event. When destroyed it posts a CancelTimerEvent
 * on the default EventBus.
 */
package com.dji.store.biz.purchase.shopcart.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.event.CancelTimerEvent;
import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;

import org.greenrobot.eventbus.EventBus;

import unnamed.EventTracker;
import unnamed.StatusBarHelper;

@Route(path = "/purchase/ShopCartActivity")
public class ShopCartActivity extends BaseActivity {

    @Override
    public void setStatusBar() {
        StatusBarHelper.setDefault(ShopCartActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        setContentView(R.layout.biz_purchase_activity_shop_cart);


        FragmentManager manager = this.getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of adding a second copy; showBackButton is set again because it is assigned
        // directly, not through fragment arguments.
        Fragment restored = manager.findFragmentById(R.id.flCartFragment);
        if (restored instanceof ShopCartFragment) {
            ((ShopCartFragment) restored).showBackButton = true;
        } else {
            FragmentTransaction transaction = manager.beginTransaction();
            ShopCartFragment fragment = new ShopCartFragment();
            fragment.showBackButton = true;
            transaction.add(R.id.flCartFragment, fragment);
            transaction.commit();
        }

        // Runs on every onCreate, recreation included, so one visit can log more than one event.
        EventTracker.onEvent("shop_cart_in");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells subscribers of CancelTimerEvent that the cart screen is gone.
        EventBus.getDefault().post(new CancelTimerEvent());
    }
}
