package com.dji.store.basic.ladder.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.biz.purchase.activity.WebActivity;
import com.dji.store.biz.purchase.support.activity.SupportFloatActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The interceptor ARouter runs on every navigation: a web page route whose link names a native
 * page ("appnative://group/Page") opens that page instead; any other link opens the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebInterceptorTest {

    @Test
    public void webRouteForANativeLinkOpensTheNativePageInstead() throws Exception {
        // The native page is opened from ARouter's own context, the application it was started
        // with: on this host that is the application of the first test that ran, so it is set to
        // this test's one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/WebActivity")
                .withString("webUrl", "appnative://purchase/SupportFloatActivity?from=web_help")
                .withString("commoditySource", "banner").navigation(from);

        Intent opened = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(SupportFloatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("web_help", opened.getStringExtra("from"));
        assertEquals("banner", opened.getStringExtra("source"));
        // the web page route was interrupted: nothing else opens
        assertNull(Shadows.shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void webRouteForAWebLinkOpensTheWebPage() {
        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/WebActivity")
                .withString("webUrl", "http://localhost:8080/product/mini-4-pro").navigation(from);

        Intent opened = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://localhost:8080/product/mini-4-pro", opened.getStringExtra("webUrl"));
    }
}
