// Stands in for the network-measurement SDK's connection in a report (not served by any registry).
package sdk

data class ConnectionInfo(
    val connectionId: String? = null,
    val startTime: Long? = null,
)
