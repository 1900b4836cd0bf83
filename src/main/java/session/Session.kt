package session

import android.os.Bundle

/**
 * The media browser service's framework side: [service] is the browser service, [controller] the
 * framework MediaBrowserService that takes the session token, and [pending] the root extras that
 * wait for the session binder.
 */
open class Session(@JvmField val service: Any?, @JvmField val controller: Any?) {
    @JvmField
    val pending = ArrayList<Bundle>()
}
