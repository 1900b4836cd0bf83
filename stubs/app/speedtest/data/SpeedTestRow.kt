// Stands in for the network-measurement SDK's stored speed-test row, numbers as text (not served by any registry).
package app.speedtest.data

data class SpeedTestRow(
    val id: Long,
    val label: String,
    val networkType: Int,
    val networkSubtype: Int,
    val type: String,
    val timestamp: String,
    val sampleCount: Int,
    val failedCount: Int,
    val downloadSpeed: String,
    val uploadSpeed: String,
    val latency: String,
    val jitter: String,
    val packetLoss: String,
    val dataUsed: String,
    val completed: Boolean,
)
