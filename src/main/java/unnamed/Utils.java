package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Push helpers: the push server's device endpoint (on the store.base.url setting), its log, a
 * route by path and group, and the push screens' analytics.
 */
public final class Utils {

    public static Context appContext;

    private Utils() {
    }

    public static String getDeviceUrl() {
        return new UrlConfig().getBaseUrl() + "api/v5/push/devices";
    }

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }

    public static Postcard buildRoute(String path, String group) {
        return ARouter.getInstance().build(path, group);
    }

    public static void trackEvent(String name, Map<String, String> params) {
        EventTracker.trackEvent(name, new HashMap<String, Object>(params));
    }

    public static void trackClick(String name) {
        EventTracker.onEvent(name);
    }
}
