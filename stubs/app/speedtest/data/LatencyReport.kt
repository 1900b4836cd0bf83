// Stands in for the network-measurement SDK's latency report, one entry per server (not served by any registry).
package app.speedtest.data

class LatencyReport(
    @JvmField val serverResults: List<ServerLatency>,
    @JvmField val unreliable: Boolean?,
    @JvmField val events: String?,
)

class ServerLatency(
    @JvmField val name: String?,
    @JvmField val url: String?,
    @JvmField val host: String?,
    @JvmField val mean: Float?,
    @JvmField val median: Float?,
    @JvmField val successRate: Float?,
    @JvmField val max: Int?,
    @JvmField val min: Int?,
    @JvmField val full: String?,
    @JvmField val count: Int?,
    @JvmField val ip: String?,
)
