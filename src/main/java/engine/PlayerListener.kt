/*
 * Forwards each engine callback to the matching onEngine method of the MusicPlayer it was built
 * with, passing the buffering flag and error codes through unchanged.
 */
package engine

import app.player.media.MusicPlayer

/** The engine's changes, handed to the player. */
class PlayerListener(@JvmField val player: MusicPlayer) {
    fun onPrepared() = player.onEnginePrepared()
    fun onBufferingChanged(buffering: Boolean) = player.onEngineBufferingChanged(buffering)
    fun onPlayPauseChanged() = player.onEnginePlayPauseChanged()
    fun onCompletion() = player.onEngineCompletion()
    fun onError(what: Int, extra: Int) = player.onEngineError(what, extra)
}
