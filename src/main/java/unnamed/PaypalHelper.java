package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

/**
 * Pays an order with PayPal's SDK from the server's payment data (client_id, environment, amount,
 * currency, description). PayPal's screen answers the pay screen as request 1.
 */
public class PaypalHelper {
    private final Activity activity;
    private PayPalConfiguration config;
    private PayPalPayment payment;

    public PaypalHelper(Activity activity) {
        this.activity = activity;
    }

    /** Reads the payment data; without a client id there is no configuration. */
    public void init(JsonObject info) {
        if (info == null || !info.has("client_id") || !info.has("amount")) {
            return;
        }
        config = new PayPalConfiguration()
                .environment("live".equals(text(info, "environment")) ? PayPalConfiguration.ENVIRONMENT_PRODUCTION
                        : PayPalConfiguration.ENVIRONMENT_SANDBOX)
                .clientId(text(info, "client_id"));
        payment = new PayPalPayment(new BigDecimal(text(info, "amount")), text(info, "currency"),
                text(info, "description"), PayPalPayment.PAYMENT_INTENT_SALE);
    }

    public PayPalConfiguration getPayPalConfig() {
        return config;
    }

    /** Starts PayPal's service with the configuration. */
    public void startCheckout() {
        Intent intent = new Intent(activity, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        activity.startService(intent);
    }

    /** Opens PayPal's payment screen for the order. */
    public void authorize() {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        activity.startActivityForResult(intent, 1);
    }

    public void release() {
        activity.stopService(new Intent(activity, PayPalService.class));
    }

    private static String text(JsonObject info, String key) {
        return info.has(key) && !info.get(key).isJsonNull() ? info.get(key).getAsString() : null;
    }
}
