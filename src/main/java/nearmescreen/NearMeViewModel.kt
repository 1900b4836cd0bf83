/*
 * Publishes the near-me state as LiveData. Each call to setLocationPermission posts a new
 * ViewState. When permission is granted, the stations are listed on the calling thread before the
 * state is posted.
 */
package nearmescreen

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.radios.DelegatingAdapter
import location.LocationProvider
import models.Radio
import state.ViewState

/** The near-me screen's state: with the location permission, the stations near the last location. */
class NearMeViewModel(application: Application) : AndroidViewModel(application) {
    private val nearby = DelegatingAdapter(LocationProvider(application), 4)
    private val states = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = states

    @Suppress("UNCHECKED_CAST")
    fun setLocationPermission(granted: Boolean) {
        // setValue requires the main thread. -1 asks for every nearby station. A denied permission
        // leaves the list null, and the near-me renderer then shows the permission request rather
        // than progress.
        states.value = ViewState(granted, if (granted) nearby.listNearbyRadios(-1) as List<Radio> else null)
    }
}
