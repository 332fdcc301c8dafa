/*
 * Robolectric test of the coupon picker opened during checkout for a JSON list of product ids and
 * quantities. A signed-in user gets one current percentage coupon and one expired fixed coupon,
 * which the screen sorts into a usable list and an unavailable list. Choosing the usable coupon
 * and submitting finishes the screen, with the coupon and its discount for this order in the
 * result intent.
 */
package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.CouponEntity;
import com.dji.store.basic.ladder.view.SubmitButton;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OrderCouponTest {
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Test
    public void pickACouponOfTheOrderAndUseIt() throws Exception {
        String user = ShopTestSupport.signIn(server, "ordercoupon@example.com");
        // Validity times are in seconds; OLD ended a day ago, which is why it lands in the
        // unavailable list.
        long now = System.currentTimeMillis() / 1000;
        server.server().shop().giveCoupon(user, "TEN", "10% off", "percent", 10, now - 60, now + 86400, false);
        server.server().shop().giveCoupon(user, "OLD", "5 off", "fixed", 500, now - 86400 * 9, now - 86400, false);
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // 2 x Osmo Pocket 3 (id 3, 519.00 in the US)
        ARouter.getInstance().build("/purchase/OrderCouponActivity")
                .withString("productIdList", "[{\"id\":\"3\",\"quantity\":2}]").navigation(start);
        Activity pick = ShopTestSupport.follow(start);
        // Lets the screen's delayed load run before the wait on the adapter.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        ListView usable = pick.findViewById(R.id.coupon_list);
        StoreServerRule.await(() -> usable.getAdapter() != null && usable.getAdapter().getCount() == 1);
        assertEquals(1, ((ListView) pick.findViewById(R.id.coupon_list_unavailable)).getAdapter().getCount());

        View row = usable.getAdapter().getView(0, null, usable);
        assertEquals("TEN", ((TextView) row.findViewById(R.id.txt_coupon_code)).getText().toString());
        // The select control inside the row marks the coupon, and submitting then returns it under
        // "orderCoupon".
        row.findViewById(R.id.layout_select).performClick();
        ((SubmitButton) pick.findViewById(R.id.btn_submit)).labelView.performClick();
        StoreServerRule.await(pick::isFinishing);
        Intent result = Shadows.shadowOf(pick).getResultIntent();
        // The discount comes back in cents: two units at 519.00 make 1038.00, 10% of that is
        // 103.80, hence 10380.
        CouponEntity coupon = (CouponEntity) result.getSerializableExtra("orderCoupon");
        assertEquals("TEN", coupon.getCode());
        // 10% of 1038.00
        assertEquals(10380, coupon.getDiscount_cents());
    }
}
