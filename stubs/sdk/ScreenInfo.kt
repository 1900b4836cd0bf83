// Stands in for the network-measurement SDK's screen state (not served by any registry).
package sdk

data class ScreenInfo(
    val screenOn: Boolean? = null,
    val screenLocked: Boolean? = null,
)
