package app.downloader

/** The playable and wrapper of the current play session. */
class PlayerSession {
    @JvmField var playable: Any? = null
    @JvmField var wrapper: Any? = null
}
