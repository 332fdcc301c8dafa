/*
 * Robolectric test of the screen that lists the products a coupon applies to, opened by route with
 * the coupon code and a JSON array of product slugs. It waits until both slugs have come back from
 * the local store server as adapter items. Then it builds the second row from the adapter and
 * checks its title and its price in the region's currency.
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

@RunWith(RobolectricTestRunner.class)
public class CouponProductsTest {
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Test
    public void productsOfACouponSoldInTheRegion() throws Exception {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/ProductListActivity").withString("couponCode", "SAVE20")
                .withString("productSlugList", "[\"mini-4-pro\",\"osmo-action-4\"]").navigation(start);
        Activity list = ShopTestSupport.follow(start);
        ListView products = list.findViewById(R.id.product_list_view);
        StoreServerRule.await(() -> products.getAdapter().getCount() == 2);
        // Row 1 is checked against the second slug, so the rows are expected in the order of the
        // array.
        View row = products.getAdapter().getView(1, null, products);
        assertEquals("Osmo Action 4", ((TextView) row.findViewById(R.id.category_expandable_item_disc)).getText().toString());
        assertEquals("USD 299.00", ((TextView) row.findViewById(R.id.category_expandable_item_price)).getText().toString());
    }
}
