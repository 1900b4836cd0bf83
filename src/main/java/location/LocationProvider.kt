package location

import android.content.Context
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/** Gives the device's location, waiting for one when there is none yet. */
object LocationProvider {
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
