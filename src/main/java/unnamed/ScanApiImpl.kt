package unnamed

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter

class ScanApiImpl(private val activity: Activity) : ScanApi {

    override fun scanDevice(callbackId: String) {
        // The page's callback handler answers callbackId when the scan screen returns.
        (activity as? BaseActivityView)?.setCallbackId(callbackId)
        ARouter.getInstance().build("/plus/ScanAddDeviceActivity").navigation(activity, REQUEST_SCAN)
    }

    companion object {
        const val REQUEST_SCAN = 0x5c4
    }
}
