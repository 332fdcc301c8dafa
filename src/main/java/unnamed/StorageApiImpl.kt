package unnamed

import android.content.Context
import com.dji.store.basic.ladder.base.application.BaseApplication

/**
 * Values live in their own preferences file; a null value removes the key.
 */
class StorageApiImpl : StorageApi {

    private val prefs by lazy {
        BaseApplication.getApplication().getSharedPreferences("flutter_storage", Context.MODE_PRIVATE)
    }

    override fun getValue(key: String): String? = prefs.getString(key, null)

    override fun setValue(key: String, value: String?) {
        if (value == null) {
            prefs.edit().remove(key).apply()
        } else {
            prefs.edit().putString(key, value).apply()
        }
    }
}
