// Stands in for the network-measurement SDK's permission states (not served by any registry).
package sdk

data class PermissionsInfo(
    val readPhoneState: Int? = null,
    val readBasicPhoneState: Int? = null,
    val accessFineLocation: Int? = null,
    val accessCoarseLocation: Int? = null,
    val accessBackgroundLocation: Int? = null,
)
