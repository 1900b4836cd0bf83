package tracking

import app.radios.DelegatingAdapter

/**
 * The media service's browse repository: the station lists of the adapter's app roles, beside
 * the service's playback tracker.
 */
class TrackerAdapter(private val adapter: DelegatingAdapter, val tracker: PlaybackTracker) {
    fun listNearbyRadios(limit: Int): List<*> = adapter.listNearbyRadios(limit)
}
