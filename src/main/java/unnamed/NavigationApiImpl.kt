/*
 * Carries out the Flutter side's navigation calls on Android. A web address becomes a view intent.
 * The settings call builds an application-details intent for this app's own package. Both intents
 * are started from the held activity through StartActivityInterceptor.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.dji.store.hook.StartActivityInterceptor

class NavigationApiImpl(private val activity: Activity) : NavigationApi {

    override fun openUrl(url: String) {
        StartActivityInterceptor.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun openAppSettings() {
        // The package scheme with this app's name picks this app's details page.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null))
        StartActivityInterceptor.startActivity(activity, intent)
    }
}
