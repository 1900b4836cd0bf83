// Stands in for the network-measurement SDK's location result (not served by any registry).
package sdk

import org.json.JSONObject

data class LocationCoreResult(
    val altitude: Double? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val accuracy: Double? = null,
    val age: Long? = null,
    val mockingEnabled: Boolean? = null,
    val speed: Double? = null,
    val time: Long? = null,
    val provider: String? = null,
    val mslAltitudeMeters: Double? = null,
    val mslAltitudeAccuracyMeters: Float? = null,
    val altitudeAccuracyMeters: Float? = null,
) {
    /** The location as JSON text; null fields are left out. */
    fun toJsonString(): String? = JSONObject().apply {
        altitude?.let { put("altitude", it) }
        latitude?.let { put("latitude", it) }
        longitude?.let { put("longitude", it) }
        accuracy?.let { put("accuracy", it) }
        age?.let { put("age", it) }
        mockingEnabled?.let { put("mocking_enabled", it) }
        speed?.let { put("speed", it) }
        time?.let { put("time", it) }
        provider?.let { put("provider", it) }
        mslAltitudeMeters?.let { put("msl_altitude_meters", it) }
        mslAltitudeAccuracyMeters?.let { put("msl_altitude_accuracy_meters", it.toDouble()) }
        altitudeAccuracyMeters?.let { put("altitude_accuracy_meters", it.toDouble()) }
    }.toString()
}
