// Stands in for the network-measurement SDK's service locator (not served by any registry).
package core

import android.content.Context

class Services private constructor() {
    /** This stand-in has no suggestions notifier. */
    val suggestionsNotifier: Any? = null

    companion object {
        private val instance = Services()

        @JvmStatic
        fun getInstance(): Services = instance

        /** The SDK service registered under [id]; this stand-in registers none. */
        @JvmStatic
        fun resolve(context: Context, id: Int): Any? = null
    }
}
