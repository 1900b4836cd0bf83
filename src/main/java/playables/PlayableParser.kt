package playables

/** A station's media id is its id. */
object PlayableParser {
    fun fromMediaId(mediaId: String?): Playable? = mediaId?.toLongOrNull()?.let { StationPlayable(it) }
}
