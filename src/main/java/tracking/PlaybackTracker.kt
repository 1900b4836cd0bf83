package tracking

import engine.PlayerEngine

/** Reads the playing engine's state for the service updates. */
class PlaybackTracker {
    var engine: PlayerEngine? = null

    fun isPlaying(): Boolean = engine?.isPlaying() == true
    fun getPosition(): Long = engine?.getPosition() ?: 0L
    fun getDuration(): Long = engine?.getDuration() ?: 0L
}
