/*
 * Asks the system for media audio focus through one AudioFocusRequest built once, and turns each
 * focus change into a job launched on the player that the engine's listener holds. FocusGainedJob
 * and FocusLostJob are both handed the same FocusState kept here.
 */
package engine

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import app.player.media.FocusGainedJob
import app.player.media.FocusLostJob
import enumutil.FocusTypes
import focus.FocusState

/**
 * Holds the audio focus while playing; a loss pauses or ducks the player, a gain resumes it.
 */
class AudioFocus(context: Context, private val engine: AudioEngine) : AudioManager.OnAudioFocusChangeListener {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val state = FocusState()
    /**
     * abandon passes this same request object back, which is how the AudioManager matches it to
     * the earlier request.
     */
    private val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
        .setOnAudioFocusChangeListener(this)
        .build()

    fun request(): Boolean = audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    fun abandon() {
        audioManager.abandonAudioFocusRequest(request)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // With no listener there is no player to act on, so the change is dropped.
        val player = engine.listener?.player ?: return
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            player.launch(block = FocusGainedJob(state, player, null))
        } else {
            val type = FocusTypes.fromFocusChange(focusChange)
            // A change that is neither a gain nor one of the three losses, such as a transient
            // gain, maps to 0 and launches nothing.
            if (type != 0) player.launch(block = FocusLostJob(type, player, state, null))
        }
    }
}
