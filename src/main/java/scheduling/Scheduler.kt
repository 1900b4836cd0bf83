package scheduling

/** Hands delayed work to the scheduler that runs it. */
class Scheduler(@JvmField val delegate: androidx.work.impl.Scheduler) {
    companion object {
        const val TAG = "DelayedWorkTracker"
    }
}
