// Stands in for the network-measurement SDK's filtering uncaught-exception handler (not served by any registry).
package crashes

/** Swallows what [suppress] accepts and hands the rest to the default handler; [kind] names the module. */
class FilteringExceptionHandler(val kind: Int, private val suppress: (Throwable) -> Boolean) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (!suppress(throwable)) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(thread, throwable)
        }
    }
}
