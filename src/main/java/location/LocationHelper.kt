package location

import android.content.Context
import android.location.LocationManager
import app.privacy.AdsHost

class Coordinates(@JvmField val latitude: Double, @JvmField val longitude: Double)

/** The device's last known location, or null when there is none or no permission. */
object LocationHelper {
    @JvmStatic
    fun getCurrent(): Coordinates? {
        val manager = AdsHost.appContext?.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return null
        return runCatching {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        }.getOrNull()?.let { Coordinates(it.latitude, it.longitude) }
    }
}
