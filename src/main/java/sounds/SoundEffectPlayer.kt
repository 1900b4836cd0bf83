package sounds

import android.content.Context
import android.media.MediaPlayer

/** Plays the player's short sound effects on their own MediaPlayer, guarded by [lock]. */
class SoundEffectPlayer(val context: Context, val kind: Int) {
    val lock = Any()
    var mediaPlayer: MediaPlayer? = null
}
