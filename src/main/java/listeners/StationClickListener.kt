package listeners

import androidx.lifecycle.ViewModelProvider
import com.tordato.countryradios.fragments.SearchResultsFullFragment
import models.Radio
import player.PlaybackViewModel

/** A station clicked in the search results: plays it and tells the results' view model. */
class StationClickListener(private val fragment: SearchResultsFullFragment) {
    fun onClick(radio: Radio) {
        ViewModelProvider(fragment.requireActivity()).get(PlaybackViewModel::class.java).play(radio, "SEARCH")
        fragment.viewModel.onPlayed(radio)
    }
}
