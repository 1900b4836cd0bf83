package com.tordato.countryradios.screens.regions.detail

import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import app.player.media.PlayerQueue
import app.player.model.MediaListItem
import app.privacy.AdsHost
import playables.StationPlayable

/** A region's stations' favourites, kept where the media service keeps them. */
class RegionDetailViewModel : ViewModel() {
    /** Flips the station's favourite; true, as the favourites changed. */
    fun toggleFavorite(item: MediaListItem): Boolean {
        val favorites = PlayerQueue(PreferenceManager.getDefaultSharedPreferences(AdsHost.INSTANCE))
        val id = item.mediaID.toLong()
        favorites.select(StationPlayable(id), !favorites.isFavorite(id))
        return true
    }
}
