package worker

import androidx.work.ListenableWorker
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.futures.SettableFuture

/** Runs one worker for its work spec and keeps what it returned. */
open class WorkTask(@JvmField val workSpec: WorkSpec, @JvmField val worker: ListenableWorker) {
    @JvmField
    val resultFuture: SettableFuture<ListenableWorker.Result> = SettableFuture.create()
    @JvmField
    var result: ListenableWorker.Result? = null

    open fun onWorkFinished() {}

    companion object {
        const val TAG = "WorkerWrapper"
    }
}
