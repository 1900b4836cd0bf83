package tasks

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

/**
 * Kind 10: completes a future with a deferred's outcome (its value, its failure, or its
 * cancellation); the tag names the future.
 */
class DeferredTask(
    val kind: Int,
    val deferred: Deferred<*>,
    val tag: String,
) : CallbackToFutureAdapter.Resolver<Any?> {
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        deferred.invokeOnCompletion { cause ->
            when (cause) {
                null -> completer.set(deferred.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        return tag
    }
}
