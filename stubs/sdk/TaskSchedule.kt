// Stands in for the network-measurement SDK's task schedule (not served by any registry).
package sdk

data class TaskSchedule(
    val tag: String?,
    val initialDelay: Long,
    val repeatPeriod: Long,
    val repeatCount: Int,
    val lastSuccessfulExecutionTime: Long,
    val scheduleExecutionTime: Long,
    val startTime: Long,
    val currentExecutionCount: Int,
    val isManual: Boolean,
    val isRunning: Boolean,
) {
    companion object {
        /** Runs once, at once. */
        @JvmField
        val DEFAULT = TaskSchedule(null, 0L, 0L, 1, 0L, 0L, 0L, 0, false, false)
    }
}
