/*
 * Shows the playing station's title, its playback state and a play/pause button, all driven by a
 * media controller callback. The lazily built connection is connected in onStart and disconnected
 * in onStop. Its callback stores each new playback state and then redraws the state text and the
 * button label. It also pushes new metadata into a live data value. The button reads the stored
 * state to choose between pause and play.
 */
package com.tordato.countryradios.screens.player

import activities.BaseActivity
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.downloader.PlayerWrapper
import app.player.media.MultiModeDelegate
import com.tordato.countryradios.R

/** The player screen: the station playing, its state, and a play/pause control. */
class SlidingPlayerActivity : BaseActivity() {
    /**
     * Holds the last state from the callback. It is null until one arrives; the text then reads
     * stopped and the button reads play.
     */
    var playbackState: PlaybackStateCompat? = null
    val metadataLiveData = MutableLiveData<MediaMetadataCompat?>()
    val mediaConnection by lazy {
        PlayerWrapper(this, MultiModeDelegate(this, 0), object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                playbackState = state
                updatePlaybackState()
                updateControls()
            }

            override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                metadataLiveData.value = metadata
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sliding_player_activity)
        requireViewById<Button>(R.id.player_play_pause).setOnClickListener {
            val controls = mediaConnection.mediaController?.transportControls
            // The controller is null before the connection is made, so a click at that time does
            // nothing. Any state other than playing, including buffering, sends play.
            if (playbackState?.state == PlaybackStateCompat.STATE_PLAYING) controls?.pause() else controls?.play()
        }
    }

    override fun onStart() {
        super.onStart()
        mediaConnection.connect()
    }

    override fun onStop() {
        mediaConnection.disconnect()
        super.onStop()
    }

    fun updateMetadata() {
        // Prefers the last metadata from the callback. When none has arrived yet, it asks the
        // connection for its metadata.
        requireViewById<TextView>(R.id.player_title).text = (metadataLiveData.value ?: mediaConnection.metadata())?.description?.title
    }

    fun updatePlaybackState() {
        requireViewById<TextView>(R.id.player_state).setText(
            when (playbackState?.state) {
                PlaybackStateCompat.STATE_PLAYING -> R.string.player_state_playing
                PlaybackStateCompat.STATE_PAUSED -> R.string.player_state_paused
                PlaybackStateCompat.STATE_BUFFERING -> R.string.player_state_buffering
                else -> R.string.player_state_stopped
            }
        )
    }

    fun updateControls() {
        val playing = playbackState?.state == PlaybackStateCompat.STATE_PLAYING
        requireViewById<Button>(R.id.player_play_pause).setText(if (playing) R.string.player_pause else R.string.player_play)
    }
}
