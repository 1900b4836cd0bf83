// Stands in for the network-measurement SDK's run-once task (not served by any registry).
package runner

import java.util.concurrent.atomic.AtomicBoolean

/** A task that is to run once: [started] is set by the first start. */
class Runner(@JvmField val block: suspend () -> Unit) {
    @JvmField
    val started = AtomicBoolean(false)
}
