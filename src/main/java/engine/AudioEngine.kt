package engine

import android.content.Context
import audio.AudioProcessor
import equalizer.EqualizerController

/**
 * The player's audio side: the stream engine, its equalizer and effects, and the audio focus.
 */
class AudioEngine(context: Context, val equalizer: EqualizerController, val audioProcessor: AudioProcessor?) {
    var listener: PlayerListener? = null
    var currentSource: String? = null
    val player = PlayerEngine()
    val audioFocus = AudioFocus(context, this)
}
