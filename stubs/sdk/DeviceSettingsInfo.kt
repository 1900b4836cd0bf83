// Stands in for the network-measurement SDK's device settings (not served by any registry).
package sdk

data class DeviceSettingsInfo(
    val dataEnabled: Boolean? = null,
    val preferredNetworkMode: Int? = null,
    val adaptiveConnectivityEnabled: Boolean? = null,
    val airplaneModeOn: Boolean? = null,
    val tethering: Boolean? = null,
)
