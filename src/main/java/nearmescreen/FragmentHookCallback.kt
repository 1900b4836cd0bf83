package nearmescreen

import com.tordato.countryradios.screens.home.nearme.NearMeFragment

/** Kind 0: the near-me view is gone; its list lets the adapter go. */
class FragmentHookCallback(private val fragment: NearMeFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.binding.recyclerView.adapter = null
    }
}
