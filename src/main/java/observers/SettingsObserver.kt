package observers

import android.app.Application
import android.database.ContentObserver
import android.os.Handler

/** Calls back on each change of the observed settings. */
class SettingsObserver(handler: Handler, val application: Application, private val callback: () -> Unit) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        callback()
    }
}
