/*
 * Returns, without running it, a coroutine block that reports a player error through
 * players.reportError when both playable and wrapper exist, then calls onPlayerErrorReported in
 * every case.
 */
package app.player.media

import logging.Logger
import kotlinx.coroutines.CoroutineScope

internal fun MusicPlayer.reportPlayerErrorJob(
    errorTag: String,
    errorType: Int,
    errorCode: Int,
): suspend CoroutineScope.() -> Unit = {
    Logger.instance.debug("player error - playable=${players.playable}  wrapper=${players.wrapper}")
    players.playable?.let { playable ->
        players.wrapper?.let { wrapper ->
            val msg = "Player error (tag=$errorTag  type=$errorType  code=$errorCode)"
            players.reportError(playable, wrapper, msg)
        }
    }
    onPlayerErrorReported()
}
