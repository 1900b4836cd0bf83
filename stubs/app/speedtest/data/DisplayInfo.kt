// Stands in for the network-measurement SDK's display network type (not served by any registry).
package app.speedtest.data

data class DisplayInfo(
    val networkType: Int? = null,
    val overrideNetworkType: Int? = null,
    val updateTime: Long? = null,
)
