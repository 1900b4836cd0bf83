// Stands in for the network-measurement SDK's timed video events (not served by any registry).
package playback

import video.VideoPlayerSource

object TimedSource {
    @JvmStatic
    fun recordEvent(source: VideoPlayerSource, event: String) {
        source.events.add(event)
    }
}
