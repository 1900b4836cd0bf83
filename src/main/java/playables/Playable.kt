package playables

import items.GeoPoint

/** What the service shows of a playable item. */
interface Playable {
    fun getTitle(): String?
    fun getSubTitle(location: GeoPoint?): String?
    fun getImageURL(): String?
    fun getMediaID(): String
}

/** A live stream: it has no duration. */
interface LivePlayable

/** A playable that can be sought. */
interface SeekablePlayable
