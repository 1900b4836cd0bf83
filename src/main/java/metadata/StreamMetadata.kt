package metadata

/** A stream's URL and what it shows: title, subtitle, image; the artist when the stream tells it. */
class StreamMetadata(
    @JvmField val url: String?,
    @JvmField val title: String?,
    @JvmField val subTitle: String?,
    @JvmField val imageUrl: String?,
) {
    var artist: String? = null
    val artUri: String? get() = imageUrl

    fun subtitle(): String? = subTitle

    override fun toString() = "StreamMetadata(url=$url, title=$title)"
}
