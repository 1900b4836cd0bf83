/*
 * Wraps one MediaPlayer at a time around the URL that setMetadata stored. prepare builds a new
 * player and starts an asynchronous prepare, and the prepared flag is set only in its prepared
 * callback. That flag gates play, pause, seekTo and the position and duration getters. MediaPlayer
 * callbacks are forwarded to the listener, and reset releases the player and clears the flag. The
 * volume is kept here so that a player created later starts at the last level set.
 */
package engine

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import com.garlano.mytunercustomplayer.exoplayer.exceptions.UnsupportedStreamTypeException

/**
 * Plays one stream URL on Android's MediaPlayer and reports its changes to the listener.
 */
class PlayerEngine {
    @JvmField var listener: PlayerListener? = null
    private var mediaPlayer: MediaPlayer? = null
    private var url: String? = null
    /**
     * False from reset until the current player's prepared callback runs; while it is false the
     * getters return 0 or false.
     */
    private var prepared = false
    private var volume = 1f

    fun reset() {
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
    }

    fun setMetadata(url: String?, title: String?, subTitle: String?, imageUrl: String?) {
        this.url = url
    }

    /** Opens the stream; it starts when prepared if [playWhenReady], at [position] unless negative. */
    fun prepare(position: Long, playWhenReady: Boolean) {
        val scheme = url?.let { Uri.parse(it).scheme }
        // A null URL gives a null scheme and throws as well, as does a URL such as rtsp or file.
        if (scheme != "http" && scheme != "https") throw UnsupportedStreamTypeException(url)
        val player = MediaPlayer()
        mediaPlayer = player
        player.setAudioAttributes(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        )
        player.setVolume(volume, volume)
        player.setOnPreparedListener {
            prepared = true
            // MediaPlayer.seekTo takes an Int of milliseconds, so the Long is narrowed here.
            if (position >= 0) it.seekTo(position.toInt())
            if (playWhenReady) it.start()
            listener?.onPrepared()
        }
        player.setOnErrorListener { _, what, extra ->
            listener?.onError(what, extra)
            // Returning true tells MediaPlayer the error was handled, so it does not also call the
            // completion listener.
            true
        }
        player.setOnCompletionListener { listener?.onCompletion() }
        // a seek changes the position that the service shows
        player.setOnSeekCompleteListener { listener?.onPlayPauseChanged() }
        player.setDataSource(url)
        // Buffering is reported as started before the asynchronous prepare begins; the prepared
        // callback arrives later.
        listener?.onBufferingChanged(true)
        player.prepareAsync()
    }

    fun play() {
        val player = mediaPlayer ?: return
        // Only a prepared player that is not already playing is started, so a repeated call does
        // not report a change twice.
        if (prepared && !player.isPlaying) {
            player.start()
            listener?.onPlayPauseChanged()
        }
    }

    fun pause() {
        val player = mediaPlayer ?: return
        if (prepared && player.isPlaying) {
            player.pause()
            listener?.onPlayPauseChanged()
        }
    }

    fun seekTo(position: Long) {
        if (prepared) mediaPlayer?.seekTo(position.toInt())
    }

    fun setVolume(volume: Float) {
        this.volume = volume
        mediaPlayer?.setVolume(volume, volume)
    }

    fun getVolume(): Float = volume

    fun isPrepared(): Boolean = prepared

    fun isPlaying(): Boolean = prepared && mediaPlayer?.isPlaying == true

    fun getPosition(): Long = if (prepared) mediaPlayer?.currentPosition?.toLong() ?: 0L else 0L

    fun getDuration(): Long = if (prepared) mediaPlayer?.duration?.toLong() ?: 0L else 0L
}
