package playback

import engine.PlayerEngine
import equalizer.EqualizerController
import errors.ErrorListener
import metadata.StreamMetadata

/** The engine that plays, its equalizer, the stream it plays and the listener of its errors. */
class PlaybackState(@JvmField val equalizer: EqualizerController) {
    @JvmField var engine: PlayerEngine? = null
    @JvmField var metadata: StreamMetadata? = null
    @JvmField var errorListener: ErrorListener? = null

    fun isPlaying(): Boolean = engine?.isPlaying() == true
    fun isPaused(): Boolean = engine?.let { it.isPrepared() && !it.isPlaying() } == true
    fun getPosition(): Long = engine?.getPosition() ?: 0L
    fun getDuration(): Long = engine?.getDuration() ?: 0L
}
