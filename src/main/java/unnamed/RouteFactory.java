package unnamed;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The page a message's action opens: the store's web page for it, which marks the message read
 * when it is a message centre news item (messageNewsId).
 */
public final class RouteFactory {

    /** The route built last. */
    public static Postcard cachedRoute;

    private RouteFactory() {
    }

    public static Postcard createRoute(String action, int id, String source) {
        cachedRoute = ARouter.getInstance().build("/purchase/StoreWebActivity")
                .withString("webUrl", action)
                .withInt("messageNewsId", id)
                .withString("commoditySource", source);
        return cachedRoute;
    }
}
