// Stands in for the network-measurement SDK's crash-filtering thread factory (not served by any registry).
package threading

import java.util.concurrent.ThreadFactory

/**
 * Each thread's uncaught exceptions pass [suppress]: those it accepts go to [onSuppressed], the
 * rest to the handler that [handlerOf] gives for the new thread before the filter is set.
 */
class FilteringThreadFactory(
    private val handlerOf: (Thread) -> Any?,
    private val suppress: (Throwable) -> Boolean,
    private val onSuppressed: (Throwable) -> Any?,
) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable)
        val handler = handlerOf(thread) as Thread.UncaughtExceptionHandler?
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
            if (suppress(e)) onSuppressed(e) else handler?.uncaughtException(t, e)
        }
        return thread
    }
}
