// Stands in for the network-measurement SDK's UDP test result (not served by any registry).
package app.speedtest.data

data class UdpTestResult(
    val echoFactor: Float,
    val events: String?,
    val host: String?,
    val ip: String?,
    val networkChanged: Boolean,
    val packetsSent: Int,
    val payloadSize: Int,
    val receivedTimes: String?,
    val sentTimes: String?,
    val targetSendKbps: Int,
    val testName: String,
)
