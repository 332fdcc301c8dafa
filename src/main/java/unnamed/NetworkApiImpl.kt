package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.dji.store.basic.ladder.base.application.BaseApplication

class NetworkApiImpl : NetworkApi {

    @Suppress("DEPRECATION")
    override fun isConnected(): Boolean {
        val manager = BaseApplication.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
