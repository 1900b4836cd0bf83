// Stands in for the network-measurement SDK's DHCP state (not served by any registry).
package sdk

data class DhcpInfo(
    val dns1: String? = null,
    val dns2: String? = null,
    val gateway: String? = null,
    val ipAddress: String? = null,
    val leaseDuration: Long? = null,
    val netmask: String? = null,
    val serverAddress: String? = null,
)
