package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.dji.store.hook.StartActivityInterceptor

/**
 * Opens the app's routes: an ARouter path ("/group/Page"), a Flutter page ("app://..."), or a web
 * address (the store's web screen for http(s), other apps for other schemes).
 */
object RouteNavigator {

    @JvmStatic
    fun build(path: String, group: String): Postcard = ARouter.getInstance().build(path, group)

    /** A page presented from below. */
    @JvmStatic
    fun buildPresent(path: String, group: String): Postcard =
        build(path, group).withTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)

    /** A page shown as a dialog over the current one, without an animation. */
    @JvmStatic
    fun buildDialog(path: String, group: String): Postcard = build(path, group).withTransition(0, 0)

    @JvmStatic
    @JvmOverloads
    fun navigate(route: String, context: Context, params: Map<String, String>? = null) {
        when {
            route.startsWith("/") -> ARouter.getInstance().build(route)
                .with(BundleUtils.fromMap(params))
                .navigation(context)
            route.startsWith("app://") -> ARouter.getInstance().build("/app/Flutter")
                .withString("routeUrl", route)
                .withBundle("routeParams", BundleUtils.fromMap(params))
                .navigation(context)
            route.startsWith("appnative://") -> StoreWebRouter.route(route, "rn")?.navigation(context)
            route.startsWith("http") -> ARouter.getInstance().build("/purchase/WebActivity")
                .withString("webUrl", route)
                .navigation(context)
            else -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(route)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                StartActivityInterceptor.startActivity(context, intent)
            }
        }
    }
}
