/*
 * Opens the shipping method picker by its ARouter route with a Los Angeles address, the USD
 * currency and symbol, and a JSON product list. It waits for the server's shipping methods, checks
 * the fee label of each row, then taps one. Tapping finishes the picker with the chosen
 * ShippingModel in its result intent.
 */
package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.ShippingModel;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ShippingSelectTest {
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /**
     * productsJson is a JSON array of objects with a product id and a quantity, passed as a string
     * extra named productIdList.
     */
    private Activity open(String productsJson) {
        AddressModel address = new AddressModel();
        address.setCountry("US");
        address.setState("CA");
        address.setCity("Los Angeles");
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/OrderShippingSelectActivity")
                .withSerializable("addressData", address).withString("orderCurrency", "USD").withString("orderCurrencySymbol", "$")
                .withString("productIdList", productsJson).navigation(start);
        return ShopTestSupport.follow(start);
    }

    private static String price(ViewGroup methods, int index) {
        return ((TextView) methods.getChildAt(index).findViewById(R.id.txt_shipping_price)).getText().toString();
    }

    @Test
    public void feesFollowTheFreeShippingThresholdAndThePickReturns() throws Exception {
        // Osmo Action 4 (id 4) costs 299.00 in the US: standard ships free, express costs 30.00
        Activity select = open("[{\"id\":\"4\",\"quantity\":1}]");
        ViewGroup methods = select.findViewById(R.id.layout_ship_method);
        // The method rows are added once the server answers, so the test waits for both before
        // reading their prices.
        StoreServerRule.await(() -> methods.getChildCount() == 2);
        assertEquals("(Free)", price(methods, 0));
        assertEquals("($30.00)", price(methods, 1));

        // Tapping the second row, express, finishes the picker at once; the pick comes back under
        // the "shipMethod" extra.
        methods.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        Intent result = Shadows.shadowOf(select).getResultIntent();
        assertEquals("express", ((ShippingModel) result.getSerializableExtra("shipMethod")).getType());
    }
}
