package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Builds the "dji_store_qr_scanner" platform view that a Flutter scan page embeds. Each view gets
 * the channel "dji_store_qr_scanner/<viewId>" on which a scanned code is sent to the page.
 */
class QrScannerViewFactory(
    private val messenger: BinaryMessenger,
    private val activity: Activity,
) : PlatformViewFactory(JSONMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView =
        QrScannerView(context ?: activity, messenger, viewId)

    class QrScannerView(context: Context, messenger: BinaryMessenger, viewId: Int) : PlatformView {
        private val container = FrameLayout(context)
        private val channel = BasicMessageChannel(messenger, "dji_store_qr_scanner/$viewId", JSONMessageCodec.INSTANCE)

        /** Hands a decoded code to the Flutter page. */
        fun onCodeScanned(code: String) {
            channel.send(mapOf("code" to code))
        }

        override fun getView(): View = container

        override fun dispose() {
            container.removeAllViews()
        }
    }
}
