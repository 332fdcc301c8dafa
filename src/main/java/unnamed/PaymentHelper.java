package unnamed;

import android.net.Uri;
import android.webkit.CookieManager;

import com.dji.store.basic.ladder.model.OrderIntentModel;
import com.dji.store.basic.ladder.model.OrderModel;

/**
 * What the store's payment pages read: cookies on the store's host (country, device, token), and
 * the order as the payment screen takes it.
 */
public final class PaymentHelper {

    private PaymentHelper() {
    }

    private static final PaymentHelper INSTANCE = new PaymentHelper();

    public static PaymentHelper getInstance() {
        return INSTANCE;
    }

    /** The user left a web payment unpaid. */
    public void onPayCanceled() {
        EventTracker.onEvent("web_pay_canceled");
    }

    /** The store host's "country" cookie, upper case; nothing for an empty country. */
    public static void setCountry(String country) {
        if (country == null || country.isEmpty()) {
            return;
        }
        putString("country", country.toUpperCase(java.util.Locale.ROOT));
    }

    /** One cookie on the store's host. */
    public static void putString(String name, String value) {
        String host = Uri.parse(new UrlConfig().getBaseUrl()).getScheme() + "://"
                + Uri.parse(new UrlConfig().getBaseUrl()).getAuthority();
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(host, CookieUtils.buildCookie(name, value));
        manager.flush();
    }

    /** The order as the payment screen takes it. */
    public static OrderIntentModel buildParams(OrderModel order) {
        OrderIntentModel params = new OrderIntentModel();
        params.setOrderNum(order.getNumber());
        params.setUuid(order.getUuid());
        params.setStatus(order.getStatus());
        params.setShow_status(order.getShow_status());
        params.setTotal_cents(order.getTotal_cents());
        params.setTotalPrice(String.valueOf(order.getTotal()));
        params.setPay_redirect_url(order.getPay_redirect_url());
        params.setShipping_address(order.getShipping_address());
        params.setShipping_day(order.getShipping_day());
        params.setGateway(order.getGateway());
        return params;
    }
}
