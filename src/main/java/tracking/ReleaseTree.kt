package tracking

import android.util.Log
import timber.log.Timber

/**
 * The release build's log tree: warnings and errors only.
 */
class ReleaseTree : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: "CountryRadios", message)
    }
}
