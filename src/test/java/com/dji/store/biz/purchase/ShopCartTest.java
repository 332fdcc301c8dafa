/*
 * Robolectric tests for the cart screen against the local store server. One covers a signed-in
 * user raising a quantity, which must reach the server's cart and the total, and then checkout,
 * which passes the selection to CheckoutManager. Another covers a recreated cart activity, and a
 * third a guest who deletes an item after confirming and is offered sign in. The @Before step
 * resets user, token and static cart state, because these outlive a test in the same JVM.
 */
package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.ProductEntity;
import com.dji.store.biz.auth.activity.UserLoginActivity;
import com.dji.store.biz.purchase.shopcart.activity.ShopCartActivity;
import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;
import com.dji.store.host.StoreServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.CheckoutManager;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /** Each test starts as a new process does: signed out, the cart not loaded yet. */
    @Before
    public void freshProcess() {
        // The signed-out state is set before any screen opens, so guest tests are not run as an
        // earlier test's user.
        UserManager.getInstance().setUser(null);
        AppConfig.getInstance().setLoginToken("");
        // A null cache with needReload set makes the cart fragment fetch from the server instead
        // of showing the previous test's items.
        ShopCartFragment.cachedCommodities = null;
        ShopCartFragment.needReload = true;
    }

    private ShopCartActivity openCart() throws Exception {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/ShopCartActivity").navigation(start);
        final ShopCartActivity cart = (ShopCartActivity) ShopTestSupport.follow(start);
        // Waits for at least one list row, so openCart only works for a cart that holds items.
        StoreServerRule.await(() -> ((ListView) cart.findViewById(R.id.lvShopCartList)).getChildCount() > 0);
        return cart;
    }

    private static View row(Activity cart, int position) {
        // ListView.getChildAt counts from the first visible row, so the index matches the adapter
        // position only while the list is not scrolled.
        return ((ListView) cart.findViewById(R.id.lvShopCartList)).getChildAt(position);
    }

    @Test
    public void twoItemsQuantityChangedThenCheckout() throws Exception {
        String user = ShopTestSupport.signIn(server, "cart@example.com");
        server.server().shop().addToCart(user, "mini-4-pro", 1);
        server.server().shop().addToCart(user, "osmo-pocket-3", 1);
        ShopCartActivity cart = openCart();
        assertEquals(2, ((ListView) cart.findViewById(R.id.lvShopCartList)).getAdapter().getCount());

        // Plus on the first row, mini-4-pro, raises its quantity to 2; the test waits for the
        // label, then checks that the server's cart changed too.
        row(cart, 0).findViewById(R.id.tvCartPlus).performClick();
        StoreServerRule.await(() -> ((TextView) row(cart, 0).findViewById(R.id.tvCartQuantity)).getText().toString().equals("2"));
        Map<String, Integer> onServer = server.server().shop().cart(user);
        assertEquals(Integer.valueOf(2), onServer.get("mini-4-pro"));
        assertEquals(Integer.valueOf(1), onServer.get("osmo-pocket-3"));
        // 2 x 759.00 + 519.00, the US prices
        assertEquals("USD 2037.00", ((TextView) cart.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("Free shipping", ((TextView) cart.findViewById(R.id.tvFreeShipping)).getText().toString());

        // Submit puts the selected products into CheckoutManager, the first with quantity 2, and
        // starts the checkout screen, whose total must match the cart's.
        cart.findViewById(R.id.tvSubmit).performClick();
        List<ProductEntity> products = CheckoutManager.getInstance().getProducts();
        assertEquals(2, products.size());
        assertEquals(2, products.get(0).getQuantity());
        // the checkout shows the server's price of the selected items
        Activity checkout = ShopTestSupport.follow(cart);
        StoreServerRule.await(() -> ((TextView) checkout.findViewById(R.id.txt_total)).getText().toString().equals("USD 2037.00"));
    }

    @Test
    public void aRecreatedCartHoldsOneCartFragment() throws Exception {
        ActivityController<ShopCartActivity> cart = Robolectric.buildActivity(ShopCartActivity.class).setup();
        // recreate destroys and rebuilds the activity, and the fragment manager restores its
        // fragments, so exactly one ShopCartFragment must remain afterwards.
        cart.recreate();
        long fragments = cart.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ShopCartFragment).count();
        assertEquals(1, fragments);
    }

    @Test
    public void guestDeletesAnItemAfterConfirmingAndIsOfferedSignIn() throws Exception {
        // A null user puts the items in the guest cart, which the signed-out app then loads.
        server.server().shop().addToCart(null, "mini-4-pro", 1);
        server.server().shop().addToCart(null, "osmo-pocket-3", 1);
        ShopCartActivity cart = openCart();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.llTipLogin).getVisibility());

        cart.findViewById(R.id.tvShopCartEdit).performClick();
        // Runs the main looper's pending work so edit mode has rebuilt the rows before their
        // delete button is clicked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        row(cart, 1).findViewById(R.id.tvCartDelete).performClick();
        // Deleting takes effect only after the dialog's delete button is tapped; the test then
        // waits for the server, then for the list to drop to one row.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        StoreServerRule.await(() -> server.server().shop().cart(null).size() == 1);
        StoreServerRule.await(() -> ((ListView) cart.findViewById(R.id.lvShopCartList)).getAdapter().getCount() == 1);
        assertTrue(server.server().shop().cart(null).containsKey("mini-4-pro"));

        // The sign-in tip shown to guests starts UserLoginActivity when tapped.
        cart.findViewById(R.id.llTipLogin).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }
}
