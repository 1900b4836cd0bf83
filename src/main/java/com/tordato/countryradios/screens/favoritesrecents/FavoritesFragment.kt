package com.tordato.countryradios.screens.favoritesrecents

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import player.PlaybackViewModel

/**
 * The favourites list; its list listener plays through the activity's player view model.
 */
class FavoritesFragment : Fragment() {
    @JvmField
    val playerViewModel: Lazy<PlaybackViewModel> = lazy {
        ViewModelProvider(requireActivity()).get(PlaybackViewModel::class.java)
    }
}
