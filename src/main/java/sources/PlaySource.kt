package sources

/** Where a play request came from: the browse node that was open. */
sealed class PlaySource
object DefaultSource : PlaySource()
object FavoritesSource : PlaySource()
object RecentsSource : PlaySource()
object TopStationsSource : PlaySource()
object NearMeSource : PlaySource()
class RegionSource(val regionId: Long) : PlaySource()
class PodcastEpisodesSource(val podcastId: Long) : PlaySource()
