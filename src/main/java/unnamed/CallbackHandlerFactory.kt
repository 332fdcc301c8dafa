package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Picks the handler for a Flutter page by the type its route asked for ("default" when none).
 */
object CallbackHandlerFactory {

    @JvmStatic
    fun create(
        type: String,
        activityRef: WeakReference<out Activity>,
        params: Map<String, Any?>?,
        routeFlutterApi: RouteFlutterApi?,
    ): CallbackHandler = CallbackHandler(type.ifEmpty { "default" }, activityRef, params, routeFlutterApi)
}
