// Stands in for the network-measurement SDK's throughput-server test result (not served by any registry).
package sdk

data class ThroughputServerResult(
    val minLatency: Long,
    val maxLatency: Long,
    val avgLatency: Long,
    val minJitter: Long,
    val maxJitter: Long,
    val avgJitter: Long,
    val packetsSent: Int,
    val packetsDiscarded: Int,
    val packetsDiscardPercentage: Float,
    val packetsLost: Int,
    val packetsLostPercentage: Float,
    val testServer: String?,
    val configNumberOfPackets: Int,
    val configPacketSize: Int,
    val configPacketDelay: Long,
    val testStatus: String,
    val dnsLookupTime: Long,
    val sentTimes: String?,
    val receivedTimes: String?,
    val receivedPackets: String?,
    val events: String?,
)
