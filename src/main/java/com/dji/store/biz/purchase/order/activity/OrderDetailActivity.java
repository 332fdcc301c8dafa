package com.dji.store.biz.purchase.order.activity;

import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dji.store.biz.purchase.activity.StoreDjiWebActivity;

import unnamed.UrlConfig;

/**
 * An order (extra orderId, its uuid): the store's page of that order, in the web screen of the
 * user's own orders.
 */
@Route(path = "/purchase/OrderDetailActivity")
public class OrderDetailActivity extends StoreDjiWebActivity {

    @Override
    public void initData() {
        UrlConfig config = new UrlConfig();
        webUrl = config.getBaseUrl() + config.getOrderPath().substring(1) + "/" + Uri.encode(getIntent().getStringExtra("orderId"));
        super.initData();
    }
}
