package unnamed;

import android.app.Activity;

import com.dji.store.biz.purchase.event.AliPayResultEvent;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays an Alipay order string ("order_string") and posts the result as an AliPayResultEvent in
 * Alipay's "resultStatus={..};memo={..};result={..}" form. The Alipay SDK is not on this build's
 * classpath, so the payment provider answers as cancelled by the user (6001), on a background
 * thread as the SDK does.
 */
public class AliPayHelper {

    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    private final Activity activity;

    public AliPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(final JsonObject info) {
        final String orderString = info.has("order_string") ? info.get("order_string").getAsString() : null;
        new Thread(() -> {
            LogUtils.d("AliPayHelper", "pay " + (orderString == null ? 0 : orderString.length()) + " chars from " + activity.getLocalClassName());
            EventBus.getDefault().post(new AliPayResultEvent(CANCELLED));
        }, "alipay").start();
    }
}
