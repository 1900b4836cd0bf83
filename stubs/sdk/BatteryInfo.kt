// Stands in for the network-measurement SDK's battery state (not served by any registry).
package sdk

data class BatteryInfo(
    val level: Int? = null,
    val scale: Int? = null,
    val health: Int? = null,
    val plugged: Int? = null,
    val status: Int? = null,
    val technology: String? = null,
    val temperature: Int? = null,
    val voltage: Int? = null,
    val present: Boolean? = null,
    val currentAverage: Long? = null,
    val currentNow: Long? = null,
    val chargeCounter: Long? = null,
    val energyCounter: Long? = null,
    val chargingCycleCount: Int? = null,
)
