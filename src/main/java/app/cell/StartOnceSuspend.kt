/*
 * Runs the Runner held in a Ref at most once.
 */
package app.cell

import ref.Ref
import runner.RunBlock
import runner.Runner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun Ref.startOnce() {
    val runner = value as Runner
    // getAndSet is atomic, so only the first caller starts the block.
    if (!runner.started.getAndSet(true)) {
        @Suppress("UNCHECKED_CAST")
        coroutineScope(RunBlock(runner, null) as suspend CoroutineScope.() -> Unit)
    }
}
