// Stands in for the network-measurement SDK's public IP (not served by any registry).
package app.speedtest.data

data class PublicIpInfo(
    val ip: String? = null,
    val timestamp: Long? = null,
    val ips: String? = null,
)
