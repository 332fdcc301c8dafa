/*
 * Builds the checkout's requests to the store server and turns each answer into calls on the
 * OrderView. Every request except the shipping load goes to the v5 API under the base URL,
 * carrying the location helper's country or "us"; the shipping load posts to the analytics
 * initializer's request API instead. Preview and shipping answers are tagged with sequence
 * numbers, so only the answer to the latest request of each kind reaches the view. A failed order
 * whose error body holds a bind_phone_url sends the page to the phone-binding flow instead of
 * showing an error.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.InvoiceEntity;
import com.dji.store.basic.ladder.model.OrderCreateAlertModel;
import com.dji.store.basic.ladder.model.ProductSimpleModel;
import com.dji.store.basic.ladder.model.order.OrderCreateRequestModel;
import com.dji.store.basic.ladder.model.order.OrderCreateResponseModel;
import com.dji.store.basic.ladder.model.order.PreviewRequestModel;
import com.dji.store.basic.ladder.model.order.PreviewResponseModel;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The checkout's requests to the store server, answered to the page: the notice, the price
 * preview, the shipping methods, the credit balance and placing the order.
 */
public class OrderPresenterImpl implements OrderPresenter {

    private final OrderView view;
    /**
     * One Gson instance handles both directions: request models into JSON, and answer data back
     * into models.
     */
    private final Gson gson = new Gson();
    /** Counts the previews sent: only the answer to the latest one is shown. */
    private int previewSeq;
    /** Counts the shipping loads: an older load's answer (to an earlier address) is dropped. */
    private int shippingSeq;

    public OrderPresenterImpl(OrderView view) {
        this.view = view;
    }

    /**
     * Joins the configured base URL, "api/v5/" and the path, so "credit" becomes the base URL
     * followed by "api/v5/credit".
     */
    private static String api(String path) {
        return new UrlConfig().getBaseUrl() + "api/v5/" + path;
    }

    private static String country() {
        // Falls back to "us" when the location helper has no country code, so every request built
        // with this carries a country.
        String code = LocationHelper.getInstance().getCountryCode();
        return code == null ? "us" : code;
    }

    /** The answer of a failed request, when it is JSON; else null. */
    private static JSONObject errorAnswer(VolleyError error) {
        // Returns the body only when it parses as JSON; no response, no body or non-JSON text all
        // give null.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                return new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
            } catch (JSONException e) {
                // not JSON
            }
        }
        return null;
    }

    /** The server's message of a failed request, else the error's own. */
    static String errorMessage(VolleyError error) {
        JSONObject answer = errorAnswer(error);
        // With a JSON error body, its message field is used, which reads as an empty string when
        // absent; otherwise the error's own message is used, or "null" when it has none.
        return answer != null ? answer.optString("message") : String.valueOf(error.getMessage());
    }

    /** The bind page's address that a refusal carries (a phone must be bound first), else null. */
    static String bindPhoneUrl(VolleyError error) {
        JSONObject answer = errorAnswer(error);
        JSONObject data = answer == null ? null : answer.optJSONObject("data");
        // Null unless the body is JSON with a data object holding bind_phone_url; the null default
        // keeps an absent key from reading as empty text.
        return data == null ? null : data.optString("bind_phone_url", null);
    }

    @Override
    public void loadAlert() {
        JsonRequester.request(api("checkout/alert?country=" + country()), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // An answer without a data object shows no notice, and failures are only logged.
                if (data != null) {
                    view.showAlert(gson.fromJson(data.toString(), OrderCreateAlertModel.class));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log("order alert failed " + error);
            }
        });
    }

    private JSONObject toJson(Object model) {
        try {
            // Converts the model to Gson text and parses that back so it can be posted as a
            // JSONObject; a parse failure is rethrown unchecked.
            return new JSONObject(gson.toJson(model));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void preview(List<ProductSimpleModel> products, String ext, AddressModel address, String coupon,
                        String shippingMethod, boolean useCredit, InvoiceEntity invoice) {
        PreviewRequestModel request = new PreviewRequestModel();
        request.setCountry(country());
        // The items go out as a single JSON text of the product list, not as a nested array.
        request.setItems(gson.toJson(products));
        request.setExt(ext);
        request.setAddress(address);
        request.setCoupon(coupon);
        request.setShippingMethod(shippingMethod);
        request.setUse_credit(useCredit);
        request.setInvoice(invoice);
        // The number is taken before sending, tying this answer to this call. If previews 1 and 2
        // are sent and answer 1 arrives after 2 was sent, it compares 1 with previewSeq 2 and is
        // dropped.
        final int seq = ++previewSeq;
        JsonRequester.postJson(api("checkout/preview"), toJson(request), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (seq != previewSeq) {
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                // A missing data object becomes the text "null", which Gson reads as null. A
                // success answer without an order therefore reaches the view as onOrderError with
                // false and the server's message.
                PreviewResponseModel model = gson.fromJson(String.valueOf(data), PreviewResponseModel.class);
                if (model == null || model.getOrder() == null) {
                    view.onOrderError(false, response.optString("message"));
                } else {
                    view.onPreviewLoaded(model.getOrder());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // an answer to an older preview is dropped: a newer one is on its way
                view.onOrderError(seq != previewSeq, errorMessage(error));
            }
        });
    }

    @Override
    public void placeOrder(List<ProductSimpleModel> products, String ext, AddressModel address, String coupon,
                           String shippingMethod, boolean useCredit, InvoiceEntity invoice, boolean trackWithSms) {
        OrderCreateRequestModel request = new OrderCreateRequestModel();
        request.setCountry(country());
        request.setItems(gson.toJson(products));
        request.setExt(ext);
        request.setAddress(address);
        request.setCoupon(coupon);
        request.setShippingMethod(shippingMethod);
        request.setUse_credit(useCredit);
        request.setInvoice(invoice);
        request.setTrack_with_sms(trackWithSms);
        request.setAgreement(true);
        request.setSource("app");
        // The loading state opens before the request, and both answer paths close it before
        // reporting any result.
        view.onLoadStarted();
        JsonRequester.postJson(api("checkout/orders"), toJson(request), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                view.onLoadFinished();
                JSONObject data = response.optJSONObject("data");
                OrderCreateResponseModel model = gson.fromJson(String.valueOf(data), OrderCreateResponseModel.class);
                // The order counts as placed only when data holds one. Then no message is passed;
                // otherwise no order is passed and the server's message goes along.
                boolean placed = model != null && model.getOrder() != null;
                view.onOrderCreated(placed, placed ? null : response.optString("message"), placed ? model.getOrder() : null);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.onLoadFinished();
                String bindUrl = bindPhoneUrl(error);
                // Without a bind address, the failure is reported as not placed, with the server's
                // message or the error's own.
                if (TextUtils.isEmpty(bindUrl)) {
                    view.onOrderCreated(false, errorMessage(error), null);
                } else {
                    // refused until the account has a phone: the page asks to bind one
                    view.onForceBindPhone(bindUrl);
                }
            }
        });
    }

    /**
     * The methods that ship the products to the address (the user's country without one), the
     * first (the server's default, which prices the order until another is picked) selected.
     */
    @Override
    public void loadShipping(Activity activity, List<ProductSimpleModel> products, String ext,
                             AddressModel address, String coupon, boolean useCredit,
                             InvoiceEntity invoice) {
        JSONObject params = new JSONObject();
        JSONArray lines = new JSONArray();
        try {
            for (ProductSimpleModel product : products) {
                // Each product becomes {"id", "quantity"}, and the whole array is sent as text
                // under "products".
                lines.put(new JSONObject().put("id", product.getId()).put("quantity", product.getQty()));
            }
            // The address's country is used when it is set and non-empty; otherwise the user's
            // country from country().
            params.put("country", address != null && !TextUtils.isEmpty(address.getCountry()) ? address.getCountry() : country());
            params.put("products", lines.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // As with previews, only the latest load's answer or failure reaches the view. If the
        // address changes twice, the answer to the first load is ignored.
        final int seq = ++shippingSeq;
        JsonRequester.post(AnalyticsInitializer.getInstance().getRequestApi(), params, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (seq != shippingSeq) {
                    return;
                }
                JSONArray services = response.optJSONArray("shipping_services");
                List<Object> items = new ArrayList<>();
                // A missing shipping_services array gives an empty list. Three services give three
                // items, and only the first is marked selected.
                for (int i = 0; services != null && i < services.length(); i++) {
                    JSONObject service = services.optJSONObject(i);
                    // Each price comes from price_cents, read as 0 when absent, and is formatted
                    // by PriceFormatter.
                    items.add(new ShippingMethodItem(service.optString("type"), service.optString("name"),
                            PriceFormatter.formatPrice(service.optInt("price_cents")), i == 0));
                }
                view.updateOrderItems(items);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (seq == shippingSeq) {
                    // When the latest load fails, the view gets an empty list, replacing the
                    // methods shown for any earlier load.
                    view.updateOrderItems(new ArrayList<>());
                }
            }
        });
    }

    @Override
    public void loadCreditBalance() {
        JsonRequester.request(api("credit"), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    // The leading space is part of the text handed to the view. A missing
                    // balance_cents formats as 0, and an answer without data shows nothing.
                    view.onCreditBalance(" " + PriceFormatter.formatPrice(data.optInt("balance_cents")));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log("credit balance failed " + error);
            }
        });
    }

    /** Whether the credit can be used as it is, or a phone must be bound first (the page's banner). */
    @Override
    public void queryCredit(List<ProductSimpleModel> products) {
        JsonRequester.request(api("credit?country=" + country()), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                String url = data == null ? null : data.optString("bind_phone_url", null);
                // An absent or empty bind_phone_url dismisses the banner; any other value prompts
                // with that address. A failed query is only logged and leaves the banner as it
                // was.
                if (TextUtils.isEmpty(url)) {
                    view.onBindPhoneDismissed();
                } else {
                    view.onBindPhonePrompt(url);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log("credit query failed " + error);
            }
        });
    }
}
