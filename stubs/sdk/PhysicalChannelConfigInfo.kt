// Stands in for the network-measurement SDK's physical channel configuration (not served by any registry).
package sdk

data class PhysicalChannelConfigInfo(
    val configString: String? = null,
    val timestamp: Long? = null,
)
