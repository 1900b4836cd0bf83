// Stands in for the network-measurement SDK's app state (not served by any registry).
package sdk

data class AppStateInfo(
    val isAppInactive: Boolean? = null,
    val foregroundAppProcess: Boolean? = null,
    val isDeviceIdle: Boolean? = null,
    val isPowerSaveMode: Boolean? = null,
    val appStandbyBucket: Int? = null,
    val isIgnoringBatteryOptimizations: Boolean? = null,
)
