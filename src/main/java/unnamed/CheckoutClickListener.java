/*
 * Handles the cart's checkout tap. Nothing happens without an activity or a selection, and a
 * signed-out user is sent to sign in. Otherwise each selected cart line becomes a ProductEntity
 * and a JSON item, and both are handed to CheckoutManager before the order page opens.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.dji.store.basic.ladder.model.Commodity;
import com.dji.store.basic.ladder.model.ProductEntity;
import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout of the selected cart items: a signed-out user signs in first; otherwise the items go
 * to CheckoutManager and the order page opens.
 */
public class CheckoutClickListener implements View.OnClickListener {
    private final ShopCartFragment fragment;

    public CheckoutClickListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        List<Commodity> selected = fragment.cartAdapter.getSelectedItems();
        // A detached fragment or an empty selection returns before the tap is tracked.
        if (activity == null || selected.isEmpty()) {
            return;
        }
        // Tracked before the login check, so taps by signed-out users are counted too.
        ClickTracker.track("cart_checkout");
        if (!UserManager.getInstance().isLogin()) {
            RouterUtils.navigation(activity, RouterUtils.build("/auth/UserLoginActivity", "auth").withBoolean("loginCheck", false));
            return;
        }
        List<ProductEntity> products = new ArrayList<>();
        JSONArray items = new JSONArray();
        try {
            for (Commodity c : selected) {
                ProductEntity p = new ProductEntity();
                // The variant id fills both the id and the variant id.
                p.setId(String.valueOf(c.variant_id));
                p.setVaraint_id(String.valueOf(c.variant_id));
                p.setSlug(c.slug);
                p.setTitle(c.title);
                p.setEan(c.ean);
                p.setPrice_cents(c.price_cents);
                // Whole units from cents, e.g. 1999 cents gives 19.99.
                p.setPrice(c.price_cents / 100.0);
                p.setOrigin_price_cents(c.original_price_cents);
                p.setQuantity(c.quantity);
                p.setChosen(true);
                products.add(p);
                items.put(new JSONObject().put("item_id", c.item_id).put("slug", c.slug).put("quantity", c.quantity));
            }
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so CheckoutManager receives nothing from a
            // failed build.
            throw new IllegalStateException(e);
        }
        // Products and items go into the shared CheckoutManager before the order page is opened.
        CheckoutManager.getInstance().setProducts(products);
        CheckoutManager.getInstance().setItems(items.toString());
        RouterUtils.navigation(activity, RouterUtils.build("/purchase/OrderCreateV2Activity", "purchase"));
    }
}
