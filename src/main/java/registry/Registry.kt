package registry

import dispatch.Dispatcher
import strategies.Strategy

/** The updater's strategy and dispatcher, as the last updater built registered them. */
object Registry {
    @JvmStatic
    lateinit var strategy: Strategy

    @JvmStatic
    lateinit var dispatcher: Dispatcher
}
