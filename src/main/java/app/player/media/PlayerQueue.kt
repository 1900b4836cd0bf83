package app.player.media

import android.content.SharedPreferences
import app.playable.PlayableItem
import playables.Playable
import playables.StationPlayable

/**
 * The stations the player steps through, its position in them, and the favourite stations.
 */
class PlayerQueue(private val preferences: SharedPreferences) {
    @JvmField val lock = Any()
    @JvmField var items: List<Playable> = emptyList()
    @JvmField var position = 0
    @JvmField var isLooping = false

    /** The next item, stopping at the last one unless looping. */
    fun next(): Playable? = synchronized(lock) {
        if (items.isEmpty()) return null
        position = if (isLooping) (position + 1) % items.size else minOf(position + 1, items.size - 1)
        items[position]
    }

    /** Marks [item] favourite or not. */
    fun select(item: PlayableItem, favorite: Boolean) {
        val id = (item as? StationPlayable)?.id ?: return
        val ids = favoriteIds().toMutableSet()
        if (favorite) ids.add(id.toString()) else ids.remove(id.toString())
        preferences.edit().putStringSet(FAVORITES, ids).apply()
    }

    fun isFavorite(id: Long): Boolean = id.toString() in favoriteIds()

    private fun favoriteIds(): Set<String> = preferences.getStringSet(FAVORITES, null) ?: emptySet()

    companion object {
        const val FAVORITES = "favorite_station_ids"
    }
}
