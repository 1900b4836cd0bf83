/*
 * Maps stored state values to session constants through EnumOrdinals. A value of 0 throws
 * NullPointerException, 1 gives STATE_NONE, 3 gives STATE_BUFFERING, and 7 or more throws from the
 * else branch.
 */
package playback

import android.support.v4.media.session.PlaybackStateCompat
import ordinals.EnumOrdinals

/** The session state for a player state value (1 to 6). */
object PlaybackStates {
    @JvmStatic
    fun toSessionState(state: Int): Int = when (EnumOrdinals.ordinal(state)) {
        0 -> PlaybackStateCompat.STATE_NONE
        1 -> PlaybackStateCompat.STATE_ERROR
        2 -> PlaybackStateCompat.STATE_BUFFERING
        3 -> PlaybackStateCompat.STATE_PLAYING
        4 -> PlaybackStateCompat.STATE_PAUSED
        5 -> PlaybackStateCompat.STATE_STOPPED
        else -> throw NoWhenBranchMatchedException()
    }
}
