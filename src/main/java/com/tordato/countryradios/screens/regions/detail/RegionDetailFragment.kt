package com.tordato.countryradios.screens.regions.detail

import androidx.fragment.app.Fragment
import converters.ConnectionType

/**
 * A region's stations; its connection listener keeps the car mode and the network type, and tells
 * the list's adapter once there is one.
 */
class RegionDetailFragment : Fragment() {
    var isCarModeEnabled = false
    var networkType: ConnectionType? = null
    var adapter: RegionAdapter? = null
}

/** Shows the region's stations for the car mode and network type it was last told. */
class RegionAdapter {
    var carMode = false
        private set
    var networkType: ConnectionType? = null
        private set

    fun updateCarMode(carMode: Boolean, networkType: ConnectionType?) {
        this.carMode = carMode
        this.networkType = networkType
    }
}
