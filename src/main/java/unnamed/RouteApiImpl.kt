/*
 * Carries out the Flutter side's routing calls on the hosting activity: push picks a target by the
 * url's prefix, and pop hands back an optional result before finishing the page.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.dji.store.hook.StartActivityInterceptor

class RouteApiImpl(private val activity: Activity) : RouteApi {

    override fun push(url: String, params: Map<String, Any?>?) {
        when {
            url.startsWith("/") -> ARouter.getInstance().build(url)
                .with(BundleUtils.fromMap(params))
                .navigation(activity)
            url.startsWith("app://") -> ARouter.getInstance().build("/app/Flutter")
                .withString("routeUrl", url)
                .withBundle("routeParams", BundleUtils.fromMap(params))
                .navigation(activity)
            else -> StartActivityInterceptor.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun pop(result: Map<String, Any?>?) {
        // A null result sets nothing here, but the activity still finishes.
        if (result != null) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtras(BundleUtils.fromMap(result)))
        }
        activity.finish()
    }
}
