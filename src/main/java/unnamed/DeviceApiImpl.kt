/*
 * Answers the device-info call with brand, model, OS release, SDK level and the default locale as
 * a language tag such as "en-US", read on each call.
 */
package unnamed

import android.os.Build
import java.util.Locale

class DeviceApiImpl : DeviceApi {

    override fun getDeviceInfo(): Map<String, Any?> = mapOf(
        "brand" to Build.BRAND,
        "model" to Build.MODEL,
        "osVersion" to Build.VERSION.RELEASE,
        "sdkInt" to Build.VERSION.SDK_INT,
        "locale" to Locale.getDefault().toLanguageTag(),
    )
}
