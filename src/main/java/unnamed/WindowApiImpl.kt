package unnamed

import android.app.Activity
import android.os.Build
import android.view.WindowManager
import java.util.Locale

class WindowApiImpl(private val activity: Activity) : WindowApi {

    override fun getEnvironment(): Map<String, Any?> = environment()

    override fun setKeepScreenOn(on: Boolean) {
        if (on) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    companion object {
        /**
         * The state pushed to every page when it changes: locale, the user's country, the
         * platform, whether the watermark is on, and
         * whether a user is signed in (with the session's token).
         */
        @JvmStatic
        fun environment(): Map<String, Any?> = mapOf(
            "platform" to "android",
            "osVersion" to Build.VERSION.SDK_INT,
            "locale" to Locale.getDefault().toLanguageTag(),
            "countryCode" to AppConfig.getInstance()?.countryCode,
            "watermark" to PushInitializer.getInstance().isWatermarkOn,
            "isLogin" to UserManager.getInstance().isLogin,
            "token" to UserManager.getInstance().token,
        )
    }
}
