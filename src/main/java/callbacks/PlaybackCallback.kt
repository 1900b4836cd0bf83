package callbacks

import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.MediaControllerCompat
import com.tordato.countryradios.screens.home.nearme.NearMeFragment

/** Kind 4: a playback state change binds the near-me list's rows again. */
class PlaybackCallback(private val owner: Any, private val kind: Int) : MediaControllerCompat.Callback() {
    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        (owner as NearMeFragment).adapter?.notifyDataSetChanged()
    }
}
