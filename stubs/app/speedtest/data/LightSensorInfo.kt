// Stands in for the network-measurement SDK's light sensor reading (not served by any registry).
package app.speedtest.data

data class LightSensorInfo(
    val lux: Float? = null,
    val accuracy: Int? = null,
)
