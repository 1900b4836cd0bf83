/*
 * Connects a media browser to MediaService2. Once the service accepts, it builds a media
 * controller from the session token and registers the optional callback and the shared companion
 * callback on it. The companion passes each playback-state change to every callback the screens
 * add, so one list serves every connected wrapper. The controller is null until onConnected runs.
 * Disconnect unregisters both callbacks before it clears the controller and tells the listener.
 */
package app.downloader

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.player.connection.ConnectionListener
import com.garlano.ituner.media.service2.MediaService2

/**
 * A screen's connection to the media service: connects a media browser and, once connected,
 * holds the session's controller (with [callback] registered) and tells [listener].
 */
class PlayerWrapper(
    private val context: Context,
    private val listener: ConnectionListener,
    private val callback: MediaControllerCompat.Callback? = null,
) : MediaBrowserCompat.ConnectionCallback() {
    /**
     * The browser targets MediaService2, with this wrapper as its connection callback.
     */
    private val browser = MediaBrowserCompat(context, ComponentName(context, MediaService2::class.java), this, null)
    var mediaController: MediaControllerCompat? = null

    /** This wrapper while connected, else null. */
    val controller: PlayerWrapper? get() = if (mediaController != null) this else null

    fun connect() = browser.connect()

    /**
     * Callbacks are unregistered before the controller is cleared, because it can't be reached
     * afterwards.
     */
    fun disconnect() {
        callback?.let { mediaController?.unregisterCallback(it) }
        mediaController?.unregisterCallback(Companion)
        mediaController = null
        browser.disconnect()
        listener.onDisconnected()
    }

    override fun onConnected() {
        mediaController = MediaControllerCompat(context, browser.sessionToken).also { controller ->
            callback?.let { controller.registerCallback(it) }
            controller.registerCallback(Companion)
        }
        listener.onConnected(this)
    }

    /**
     * A suspended connection drops the controller without unregistering callbacks. The listener
     * hears it as a plain disconnect.
     */
    override fun onConnectionSuspended() {
        mediaController = null
        listener.onDisconnected()
    }

    override fun onConnectionFailed() = listener.onConnectionFailed()

    fun playbackState() = mediaController?.playbackState

    fun metadata() = mediaController?.metadata

    /**
     * Throws when not connected, because the controller is null then.
     */
    fun transportControls() = Controls(mediaController!!.transportControls)

    class Controls(val controls: MediaControllerCompat.TransportControls) {
        fun play(extras: Bundle, mediaId: String) = controls.playFromMediaId(mediaId, extras)
    }

    /** The screens' playback callbacks, told each connected session's playback state. */
    companion object : MediaControllerCompat.Callback() {
        /**
         * Copy-on-write lets callbacks be added or removed while a state change is being passed to
         * them.
         */
        private val callbacks = java.util.concurrent.CopyOnWriteArrayList<MediaControllerCompat.Callback>()

        fun addCallback(callback: MediaControllerCompat.Callback) = callbacks.add(callback)

        fun removeCallback(callback: MediaControllerCompat.Callback) = callbacks.remove(callback)

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) = callbacks.forEach { it.onPlaybackStateChanged(state) }
    }
}
