/*
 * Checks that routing to the forum page opens a web view on the forum index under the configured
 * base URL when no target is given, or on the given target URL otherwise. In both cases a query
 * string is appended to the loaded URL. `open` builds a start activity and navigates from it by
 * route. It then takes the intent Robolectric recorded and builds the forum activity from that
 * intent.
 */
package com.dji.store.biz.plus;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.biz.plus.forum.ForumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.UrlConfig;

/** The forum page, opened by its route, loads the forum (or the page the route names). */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    private ForumActivity open(String targetUrl) {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/plus/ForumActivity").withString("targetUrl", targetUrl).navigation(start);
        // Robolectric records the started intent instead of launching it, so the next activity
        // must be built from this intent by hand.
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(ForumActivity.class, next).setup().get();
    }

    @Test
    public void theRouteOpensTheForumOrTheNamedPage() {
        ForumActivity forum = open(null);
        // With a null target the page loads the forum index. Only the prefix up to "?" is
        // compared, because the appended query is not fixed here.
        assertTrue(Shadows.shadowOf(forum.webView).getLastLoadedUrl().startsWith(new UrlConfig().getBaseUrl() + "forum/?"));

        String thread = new UrlConfig().getBaseUrl() + "forum/thread-1.html";
        // A given thread URL is loaded as it stands, with its own query appended.
        assertTrue(Shadows.shadowOf(open(thread).webView).getLastLoadedUrl().startsWith(thread + "?"));
    }
}
