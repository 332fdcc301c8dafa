package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the checkout for what CheckoutManager holds; the page that started it (may be null) is
 * kept as the checkout's callback.
 */
public final class CheckoutLauncher {

    private CheckoutLauncher() {
    }

    public static void startCheckout(Context app, Activity activity, CheckoutPage page, String ext) {
        CheckoutManager.getInstance().setCallback(page);
        ARouter.getInstance().build("/purchase/OrderCreateV2Activity")
                .withString("variantExt", ext)
                .navigation(activity != null ? activity : app);
    }
}
