/*
 * Reads the active network from the system connectivity service. One check takes a context and
 * reports whether that network is connected. The other uses the application context and reports
 * the network's type.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        // A null context or a missing service counts as offline instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The type of the active network (ConnectivityManager's: 1 is Wi-Fi), -1 when none. */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) com.dji.store.basic.ladder.base.application.BaseApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected also gives -1, the same as no network.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
