/*
 * Sends the cart's requests to the store server through ApiClient, each with CartData.class as the
 * answer's type, so every callback gets the whole cart back. Every path carries the country from
 * country(). The presenter calls onCartChanged once a quantity change is answered, dropping the
 * cached cart.
 */
package unnamed;

import com.android.volley.Request;
import com.dji.store.basic.ladder.model.Commodity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The cart's requests to the store server (api/v5/cart), priced in the user's country. */
public class ShopCartModelImpl implements ShopCartModel {

    /** The cart as the server answers it. */
    public static class CartData {
        public List<Commodity> items;
        public String currency;
        public long total_cents;
        public int selected_count;
        public long shipping_free_amount_cents;
    }

    /** A local change to the cart: the cached cart is stale. */
    public static void onCartChanged() {
        CartCacheManager.getInstance().clearCache();
    }

    /**
     * Falls back to "us" when the location helper has no country yet, so no URL gets a "null"
     * country.
     */
    static String country() {
        String country = LocationHelper.getInstance().getCountry();
        return country == null ? "us" : country;
    }

    @Override
    public void loadCart(ApiClient.Callback<CartData> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("country", country());
        ApiClient.get("api/v5/cart", params, callback, CartData.class);
    }

    @Override
    public void changeQuantity(Commodity item, int quantity, ApiClient.Callback<CartData> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("quantity", quantity);
        } catch (JSONException e) {
            // JSONObject.put declares a checked JSONException; rethrowing it unchecked keeps the
            // interface's signature.
            throw new IllegalStateException(e);
        }
        ApiClient.request(Request.Method.PATCH, "api/v5/cart/items/" + item.item_id + "?country=" + country(), body, callback, CartData.class);
    }

    @Override
    public void delete(Commodity item, ApiClient.Callback<CartData> callback) {
        // A delete sends no body; the item's id in the path says which row goes.
        ApiClient.request(Request.Method.DELETE, "api/v5/cart/items/" + item.item_id + "?country=" + country(), null, callback, CartData.class);
    }

    @Override
    public void select(List<Commodity> selected, ApiClient.Callback<CartData> callback) {
        StringBuilder ids = new StringBuilder();
        for (Commodity c : selected) {
            // Commas go only between ids: items 3 and 7 give "3,7", and an empty selection sends
            // an empty string.
            ids.append(ids.length() > 0 ? "," : "").append(c.item_id);
        }
        JSONObject body = new JSONObject();
        try {
            body.put("item_ids", ids.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ApiClient.request(Request.Method.POST, "api/v5/cart/select?country=" + country(), body, callback, CartData.class);
    }
}
