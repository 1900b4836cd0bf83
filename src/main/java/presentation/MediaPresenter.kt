/*
 * Answers browse requests. The root gives the four browsable nodes listed in NODES, and each node
 * id maps to playable station items built by item. Top stations and favourites come from the
 * player's station list, near me from the repository, and recents from the player.
 */
package presentation

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import com.garlano.ituner.media.service2.MediaService2
import models.Radio
import tracking.TrackerAdapter

/**
 * The browse tree: the root's lists, and each list's stations from the station database.
 */
class MediaPresenter(private val service: MediaService2, private val repository: Any?, private val mainService: Any) {

    fun getChildren(parentId: String): List<MediaItem>? {
        // With no player, top stations and favourites become empty lists instead of failing.
        val stations = service.player?.stations() ?: emptyList()
        // An unknown parent id returns null, unlike __EMPTY__, which returns an empty list.
        // Browsing near me requires repository to be a TrackerAdapter, or the cast throws.
        return when (parentId) {
            "__ROOT__" -> NODES.map { (id, title) ->
                MediaItem(MediaDescriptionCompat.Builder().setMediaId(id).setTitle(title).build(), MediaItem.FLAG_BROWSABLE)
            }
            "NAV_STATION_TOPS" -> stations.map(::item)
            "NAV_NEAR_ME" -> (repository as TrackerAdapter).listNearbyRadios(-1).map { item(it as Radio) }
            "NAV_FAVORITES" -> stations.filter { service.player?.isFavorite(it.id) == true }.map(::item)
            "NAV_RECENTS" -> service.player?.recentStations()?.map(::item) ?: emptyList()
            "__EMPTY__" -> emptyList()
            else -> null
        }
    }

    /**
     * The media id is the station id as text, which PlayableParser turns back into a
     * StationPlayable; the subtitle is the country name when known.
     */
    private fun item(station: Radio) = MediaItem(
        MediaDescriptionCompat.Builder().setMediaId(station.id.toString()).setTitle(station.entity.name)
            .setSubtitle(station.country?.entity?.name).build(),
        MediaItem.FLAG_PLAYABLE
    )

    companion object {
        private val NODES = listOf(
            "NAV_STATION_TOPS" to "Top stations",
            "NAV_NEAR_ME" to "Near me",
            "NAV_FAVORITES" to "Favourites",
            "NAV_RECENTS" to "Recents",
        )
    }
}
