/*
 * Catches ARouter navigations to the two purchase web routes and hands their webUrl and
 * commoditySource to StoreWebRouter.route. When that returns something, it navigates there and
 * interrupts the original route. Otherwise the original route continues, as does every other
 * navigation.
 */
package com.dji.store.basic.ladder.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import unnamed.StoreWebRouter

@Interceptor(priority = 11)
class WebInterceptor : IInterceptor {

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (postcard?.path == "/purchase/StoreWebActivity" ||
            postcard?.path == "/purchase/WebActivity"
        ) {
            val webUrl = postcard?.extras?.getString("webUrl")
            // A missing commoditySource becomes "default" before it reaches the router.
            val shareSource = postcard?.extras?.getString("commoditySource") ?: "default"
            // Navigate to the built store page instead; fall back to the original route when none is built
            StoreWebRouter.route(webUrl, shareSource)?.let {
                it.navigation()
                // Interrupting after navigating keeps the original web route from opening as well.
                callback?.onInterrupt(Throwable("Interceptor for go to store web activity"))
            } ?: callback?.onContinue(postcard)
        } else {
            callback?.onContinue(postcard)
        }
    }

    /**
     * No setup is needed, so initialisation does nothing.
     */
    override fun init(context: Context?) = Unit
}
