package app.player.connection

import app.downloader.PlayerWrapper

/** Hears the media service connection: connected (with its controller), lost, or refused. */
interface ConnectionListener {
    fun onConnected(controller: PlayerWrapper)
    fun onDisconnected()
    fun onConnectionFailed()
}
