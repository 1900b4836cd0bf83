/*
 * A live station known by its numeric id. Title and subtitle stay null until station is set.
 * Equality and hashing use only the id, so two instances with the same id are equal whatever
 * station they hold.
 */
package playables

import app.playable.PlayableItem
import items.GeoPoint
import models.Radio

/** A radio station, known by id until the player has fetched it. */
class StationPlayable(val id: Long) : PlayableItem(), LivePlayable {
    var station: Radio? = null

    override fun getTitle(): String? = station?.entity?.name
    override fun getSubTitle(location: GeoPoint?): String? = station?.country?.entity?.name
    override fun getImageURL(): String? = null
    override fun getMediaID(): String = id.toString()

    override fun equals(other: Any?) = other is StationPlayable && other.id == id
    override fun hashCode() = id.hashCode()
    override fun toString() = "StationPlayable($id)"
}
