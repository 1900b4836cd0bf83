package app.cell

import ref.Ref
import runner.RunBlock
import runner.Runner
import zg.D_2

suspend fun Ref.startOnce() {
    val runner = value as Runner
    // getAndSet flips the flag atomically, so only the first caller launches.
    if (!runner.started.getAndSet(true)) {
        D_2.m(RunBlock(runner, null))
    }
}
