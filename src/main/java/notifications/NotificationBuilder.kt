/*
 * Builds the media-style player notification. build makes sure the low-importance channel exists,
 * then fills the title and text from NotificationMetadata. It adds one action, play or pause,
 * chosen from the playback state, and links the notification to the media session token.
 * Dismissing the notification sends a stop media-button intent.
 */
package notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver

/** What the player notification shows. */
class NotificationMetadata(val title: String?, val subtitle: String?, val imageUrl: String?)

/** Builds the player notification for a playback state, with the transport actions it allows. */
class NotificationBuilder(private val context: Context, private val token: MediaSessionCompat.Token) {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun build(state: PlaybackStateCompat, metadata: NotificationMetadata): Notification {
        // The channel is created only when it is missing, so repeated builds skip it;
        // NotificationChannel needs API 26 or later.
        if (notificationManager.getNotificationChannel(CHANNEL) == null) {
            notificationManager.createNotificationChannel(NotificationChannel(CHANNEL, "Player", NotificationManager.IMPORTANCE_LOW))
        }
        // Buffering counts as playing, so a stream that is still loading already offers Pause;
        // STATE_BUFFERING gives the pause action.
        val playing = state.state == PlaybackStateCompat.STATE_PLAYING || state.state == PlaybackStateCompat.STATE_BUFFERING
        val builder = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(metadata.title)
            .setContentText(metadata.subtitle)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP))
        if (playing) {
            builder.addAction(android.R.drawable.ic_media_pause, "Pause",
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE))
        } else {
            builder.addAction(android.R.drawable.ic_media_play, "Play",
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY))
        }
        // Index 0 is the single action added above, so the collapsed notification still shows play
        // or pause.
        return builder.setStyle(MediaStyle().setMediaSession(token).setShowActionsInCompactView(0)).build()
    }

    companion object {
        /**
         * The same id serves the existence check and the builder; a new id would create a separate
         * channel.
         */
        const val CHANNEL = "player"
    }
}
