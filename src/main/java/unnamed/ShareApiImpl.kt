/*
 * Implements the platform-channel ShareApi by opening the system share sheet. The text is always
 * sent as EXTRA_TEXT, and the title is sent as the subject when present and also as the chooser's
 * title.
 */
package unnamed

import android.content.Intent
import com.dji.store.basic.ladder.base.application.BaseApplication

class ShareApiImpl : ShareApi {

    override fun share(title: String?, text: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        // A null title leaves the subject out, and the chooser then gets a null title.
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title)
        }
        // Started from the application context, so the chooser needs its own task.
        val chooser = Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        BaseApplication.getApplication().startActivity(chooser)
    }
}
