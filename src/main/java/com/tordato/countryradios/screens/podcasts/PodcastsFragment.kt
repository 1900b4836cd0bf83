package com.tordato.countryradios.screens.podcasts

import analytics.AnalyticsHelper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import player.PlaybackViewModel
import podcastactions.PodcastActionsViewModel

/**
 * The podcasts list; its list listener plays through the activity's player view model and hands a
 * long-clicked podcast to the actions view model.
 */
class PodcastsFragment : Fragment() {
    @JvmField
    val analyticsHelper: Lazy<AnalyticsHelper> = lazy { AnalyticsHelper(requireContext()) }

    @JvmField
    val playerViewModel: Lazy<PlaybackViewModel> = lazy {
        ViewModelProvider(requireActivity()).get(PlaybackViewModel::class.java)
    }

    @JvmField
    val podcastActionsViewModel: Lazy<PodcastActionsViewModel> = lazy {
        ViewModelProvider(this).get(PodcastActionsViewModel::class.java)
    }
}
