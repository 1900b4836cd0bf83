package app.playback

/** Whether a screen has asked the media service to play. */
object PlaybackFlags {
    @Volatile
    @JvmField
    var playRequested = false

    @JvmStatic
    fun setPlayRequested(requested: Boolean) {
        playRequested = requested
    }
}
