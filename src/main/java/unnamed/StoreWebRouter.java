package unnamed;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Native pages a web link names: "appnative://{group}/{Page}?k=v" opens the route
 * "/{group}/{Page}" with its query parameters as string extras and "source" set to where the link
 * was followed. Any other link has no native page (null).
 */
public final class StoreWebRouter {

    private StoreWebRouter() {
    }

    public static Postcard route(String url, String source) {
        if (url == null || !url.startsWith("appnative://") || url.startsWith("appnative://goToNative")) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String group = uri.getHost();
        String path = uri.getPath();
        if (group == null || group.isEmpty() || path == null || path.length() < 2) {
            return null;
        }
        Postcard postcard = ARouter.getInstance().build("/" + group + path);
        for (String name : uri.getQueryParameterNames()) {
            postcard.withString(name, uri.getQueryParameter(name));
        }
        return postcard.withString("source", source);
    }
}
