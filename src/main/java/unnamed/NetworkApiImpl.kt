/*
 * Answers the Flutter network calls. The connection check asks the system connectivity service.
 * request joins the path to the configured base address and sends it through JsonRequester. The
 * JSON answer is turned into nested Kotlin maps and lists before it reaches the callback. A
 * failure becomes a FlutterError with code network-error, carrying the HTTP status when one came
 * back.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.android.volley.VolleyError
import com.dji.store.basic.ladder.base.application.BaseApplication
import org.json.JSONArray
import org.json.JSONObject

class NetworkApiImpl : NetworkApi {

    @Suppress("DEPRECATION")
    override fun isConnected(): Boolean {
        val manager = BaseApplication.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    override fun request(path: String, body: Map<String, Any?>?, callback: (Result<Map<String, Any?>>) -> Unit) {
        // removePrefix drops a single leading slash, so "/orders" and "orders" give the same
        // address.
        val url = UrlConfig().baseUrl + path.removePrefix("/")
        JsonRequester.request(url, body?.let { JSONObject(it) }, object : JsonRequester.ResponseListener<JSONObject> {
            override fun onResponse(response: JSONObject) {
                callback(Result.success(toMap(response)))
            }

            override fun onErrorResponse(error: VolleyError) {
                val status = error.networkResponse?.statusCode
                // With no response at all, the status is null. The message then falls back to the
                // error's own text, and the details are null.
                callback(Result.failure(FlutterError("network-error", status?.let { "HTTP $it" } ?: error.toString(), status)))
            }
        })
    }

    private fun toMap(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { toValue(json.opt(it)) }

    private fun toValue(value: Any?): Any? = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { toValue(value.opt(it)) }
        // JSONObject.NULL is org.json's null marker; mapping it to null lets it cross to Dart as a
        // real null. Arrays are converted element by element through this same function.
        JSONObject.NULL -> null
        else -> value
    }
}
