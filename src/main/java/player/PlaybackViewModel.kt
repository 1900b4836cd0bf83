package player

import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.ViewModel
import app.playback.PlaybackFlags
import models.Playable

/**
 * The screens' way to the player: plays, pauses and reads the state through the media session's
 * controller, which the main screen sets once it is connected to the media service.
 */
class PlaybackViewModel : ViewModel() {
    var controller: MediaControllerCompat? = null

    /** Plays the item; source is the statistics tag the service records with it. */
    fun play(item: Playable, source: String?) {
        val extras = Bundle().apply { putString("tordato.STATISTICS", source) }
        controller?.transportControls?.playFromMediaId(item.id.toString(), extras)
        PlaybackFlags.setPlayRequested(true)
    }

    fun isPlaying(item: Playable): Boolean {
        val controller = controller ?: return false
        return controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING &&
            controller.metadata?.description?.mediaId == item.id.toString()
    }

    fun pause() {
        controller?.transportControls?.pause()
    }
}
