package handlers

import android.app.Application
import analytics.EventsTracker
import androidx.preference.PreferenceManager
import broadcasts.LocalBroadcasts
import com.tordato.countryradios.R

/** Kind 22: a list type picked in the header is kept, told to the lists and tracked. */
class ListTypeChangeHandler(private val kind: Int, private val application: Application, private val eventsTracker: EventsTracker) {
    fun onListTypeSelected(isList: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(application).edit()
            .putBoolean(application.getString(R.string.preference_key_compact_list), isList).apply()
        LocalBroadcasts.sendBroadcast(application, "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED")
        eventsTracker.trackListTypeChanged(isList)
    }
}
