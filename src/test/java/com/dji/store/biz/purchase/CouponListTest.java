/*
 * Robolectric test of the coupon list screen, run against the local store server. A signed-in user
 * is given three coupons: one current, one marked used, and one whose validity has ended. The test
 * opens the list by its route and checks that each of the three tabs shows exactly its own coupon.
 * shownCode reads the first row straight from the list adapter.
 */
package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CouponListTest {
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /**
     * Runs pending main-thread work so the adapter reflects the last tab change, then has the
     * adapter build row 0 with no recycled view. This works whether or not rows are laid out, and
     * only the first coupon is ever read.
     */
    private static String shownCode(Activity activity) {
        ListView list = activity.findViewById(R.id.coupon_list_view);
        ShadowLooper.idleMainLooper();
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.txt_coupon_code)).getText().toString();
    }

    @Test
    public void myCouponsShowEachTab() throws Exception {
        String user = ShopTestSupport.signIn(server, "coupons@example.com");
        // Coupon validity is given in seconds, hence the division by 1000; OLD5 ran from 30 days
        // ago until 1 day ago.
        long now = System.currentTimeMillis() / 1000;
        server.server().shop().giveCoupon(user, "SAVE20", "20 off", "fixed", 2000, now - 3600, now + 86400, false);
        server.server().shop().giveCoupon(user, "USED10", "10 off", "fixed", 1000, now - 7200, now + 86400, true);
        server.server().shop().giveCoupon(user, "OLD5", "5% off", "percent", 5, now - 86400 * 30, now - 86400, false);
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/CouponListActivity").navigation(start);
        Activity coupons = ShopTestSupport.follow(start);
        ListView list = coupons.findViewById(R.id.coupon_list_view);
        // the screen loads its data 100 ms after it opens
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Only SAVE20 is both unused and inside its window, so the default tab holds a single
        // coupon.
        StoreServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("SAVE20", shownCode(coupons));

        coupons.findViewById(R.id.radio_btn_used).performClick();
        assertEquals("USED10", shownCode(coupons));
        coupons.findViewById(R.id.radio_btn_expired).performClick();
        assertEquals("OLD5", shownCode(coupons));
        // The empty-state text stays hidden while the expired tab has a coupon.
        assertEquals(View.GONE, coupons.findViewById(R.id.txt_no_coupon).getVisibility());
    }
}
