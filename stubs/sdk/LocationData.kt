// Stands in for the network-measurement SDK's location fix (not served by any registry).
package sdk

data class LocationData(
    val latitude: Double,
    val longitude: Double,
    val provider: String,
    val elapsedRealTimeMillis: Long,
    val receiveTime: Long,
    val utcTime: Long,
    val altitude: Double,
    val speed: Float,
    val bearing: Float,
    val accuracy: Float,
    val satelliteCount: Int,
    val isFromMockProvider: Boolean,
    val mslAltitudeMeters: Double?,
    val mslAltitudeAccuracyMeters: Float?,
    val altitudeAccuracyMeters: Float?,
)
