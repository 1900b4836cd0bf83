package nearmescreen

import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import java.lang.ref.WeakReference

/** Kind 0: the location was turned on; the near-me screen asks for it. */
class WatcherCallback(private val kind: Int, private val fragment: WeakReference<NearMeFragment>) : Runnable {
    override fun run() {
        fragment.get()?.requestLocation()
    }
}
