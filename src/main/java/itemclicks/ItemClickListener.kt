/*
 * Plays a clicked near-me station through the PlaybackViewModel scoped to the fragment's activity,
 * the instance the rest of that activity shares, tagging the play with the NEAR_ME origin.
 */
package itemclicks

import adapters.RadiosListAdapter
import androidx.lifecycle.ViewModelProvider
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import models.Playable
import player.PlaybackViewModel

/** Kind 2: a station clicked in the near-me list plays. */
class ItemClickListener(private val owner: Any, private val kind: Int) : RadiosListAdapter.OnItemClickListener {
    override fun onItemClick(item: Playable) {
        val fragment = owner as NearMeFragment
        ViewModelProvider(fragment.requireActivity()).get(PlaybackViewModel::class.java).play(item, "NEAR_ME")
    }
}
