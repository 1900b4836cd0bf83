// Stands in for the network-measurement SDK's location settings (not served by any registry).
package sdk

data class LocationSettingsInfo(
    val locationEnabled: Boolean? = null,
)
