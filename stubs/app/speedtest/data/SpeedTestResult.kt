// Stands in for the network-measurement SDK's speed-test result (not served by any registry).
package app.speedtest.data

data class SpeedTestResult(
    val label: String,
    val networkType: Int,
    val networkSubtype: Int,
    val type: TestType,
    val timestamp: Long,
    val sampleCount: Int,
    val failedCount: Int,
    val downloadSpeed: Long,
    val uploadSpeed: Long,
    val latency: Long,
    val jitter: Long,
    val packetLoss: Long,
    val dataUsed: Long,
    val completed: Boolean,
)
