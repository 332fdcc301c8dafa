/*
 * Thin ARouter wrappers: build makes a postcard for a path in a named group.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/** ARouter postcards for the app's routes. */
public final class RouterUtils {
    private RouterUtils() {
    }

    public static Postcard build(String path, String group) {
        return ARouter.getInstance().build(path, group);
    }

    /**
     * Starts that postcard from the context, returning whatever ARouter's navigation returns.
     */
    public static Object navigation(Context context, Postcard postcard) {
        return postcard.navigation(context);
    }
}
