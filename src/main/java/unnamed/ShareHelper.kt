package unnamed

import android.content.Context
import android.content.Intent

/**
 * Shares a page through the system's share sheet: the title as subject, the description and the
 * link as text (the image link is not sent with a plain-text share).
 */
object ShareHelper {

    fun share(context: Context, title: String?, desc: String?, link: String?, image: String?) {
        val text = listOfNotNull(desc?.takeIf { it.isNotEmpty() }, link).joinToString(" ")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title)
        }
        context.startActivity(Intent.createChooser(send, title))
    }
}
