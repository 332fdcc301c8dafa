/*
 * ARouter provider contract for paying an order, given as a string, inside a WebView of the given
 * Activity.
 */
package com.dji.store.basic.communication.service;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * AlipayService
 */
public interface AlipayService extends IProvider {

    void payWithWebView(Activity activity, WebView webView, String orderInfo);
}
