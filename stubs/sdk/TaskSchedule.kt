// Stands in for the network-measurement SDK's task schedule (not served by any registry).
package sdk

data class TaskSchedule(
    val tag: String? = null,
    val initialDelay: Long,
    val repeatPeriod: Long,
    val repeatCount: Int,
    val lastSuccessfulExecutionTime: Long,
    val scheduleExecutionTime: Long,
    val startTime: Long = 0L,
    val currentExecutionCount: Int,
    val isManual: Boolean = false,
    val isRunning: Boolean = false,
) {
    companion object {
        /** Runs once, at once. */
        @JvmField
        val DEFAULT = TaskSchedule(null, 0L, 0L, 1, 0L, 0L, 0L, 0, false, false)
    }
}
