package callbacks

import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import java.lang.ref.WeakReference

/** Kind 6: the location was turned off; the near-me screen shows what it now has. */
class WeakFragmentCallback(private val fragment: WeakReference<NearMeFragment>, private val kind: Int) : Runnable {
    override fun run() {
        val nearMe = fragment.get() ?: return
        nearMe.getViewModel().setLocationPermission(nearMe.hasLocationPermission())
    }
}
