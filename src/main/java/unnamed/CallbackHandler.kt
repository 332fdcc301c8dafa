package unnamed

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference

/**
 * Answers a Flutter page that started a native screen: the page names the call with a callback
 * id, and the screen's result goes back to it through RouteFlutterApi.onCallback. The activity
 * is held weakly, so the handler never keeps a closed page alive.
 */
open class CallbackHandler(
    val type: String,
    private val activityRef: WeakReference<out Activity>,
    private val params: Map<String, Any?>?,
    private val routeFlutterApi: RouteFlutterApi?,
) {
    private var callbackId: String? = null
    var started = false
        private set

    open fun start() {
        started = true
        LogUtils.d(TAG, "start $type handler for ${activityRef.get()?.javaClass?.simpleName}")
    }

    fun setCallbackId(callbackId: String) {
        this.callbackId = callbackId
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val id = callbackId ?: return
        if (activityRef.get() == null) return
        callbackId = null
        val result = HashMap<String, Any?>()
        result["requestCode"] = requestCode
        result["resultCode"] = resultCode
        result["ok"] = resultCode == Activity.RESULT_OK
        result["data"] = BundleUtils.toMap(data?.extras)?.mapKeys { it.key.toString() }
        params?.let { result["params"] = it }
        routeFlutterApi?.onCallback(id, result) {}
    }

    open fun destroy() {
        callbackId = null
        started = false
    }

    companion object {
        const val TAG = "CallbackHandler"
    }
}
