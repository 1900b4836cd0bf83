package playables

import app.playable.PlayableItem
import entities.Station
import items.GeoPoint

/** A radio station, known by id until the player has fetched it. */
class StationPlayable(val id: Long) : PlayableItem(), LivePlayable {
    var station: Station? = null

    override fun getTitle(): String? = station?.name
    override fun getSubTitle(location: GeoPoint?): String? = station?.subtitle
    override fun getImageURL(): String? = station?.imageUrl
    override fun getMediaID(): String = id.toString()

    override fun equals(other: Any?) = other is StationPlayable && other.id == id
    override fun hashCode() = id.hashCode()
    override fun toString() = "StationPlayable($id)"
}
