package analytics

import android.content.Context
import android.os.Bundle

/** The screens' analytics events: the location permission answers and the list type picked. */
class EventsTracker(private val context: Context) {
    fun trackPermissionGranted(mode: String) = log("location_permission_granted", mode)

    fun trackPermissionDenied(mode: String) = log("location_permission_denied", mode)

    fun trackListTypeChanged(isList: Boolean) = log("list_type_changed", if (isList) "list" else "grid")

    private fun log(name: String, value: String) =
        Analytics.logEvent(Bundle().apply { putString("value", value) }, name, context)
}
