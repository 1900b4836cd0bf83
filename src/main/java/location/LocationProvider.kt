package location

import android.content.Context
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import items.GeoPoint

/** The device's location, as the location providers last reported it, or waited for. */
class LocationProvider(@JvmField val context: Context) {
    companion object {
        /** The newest last-known location of the enabled providers, or null when there is none. */
        @JvmStatic
        fun lastLocation(): GeoPoint? = LocationHelper.getCurrent()?.let { GeoPoint(it.latitude, it.longitude) }

        /** Waits up to [timeoutMs] for a location; null when none came. */
        suspend fun awaitLocation(context: Context, timeoutMs: Long): Coordinates? = withTimeoutOrNull(timeoutMs) {
            var location = LocationHelper.getCurrent()
            while (location == null) {
                delay(100)
                location = LocationHelper.getCurrent()
            }
            location
        }
    }
}
