/*
 * Keeps isForeground in step with the service. The first showForeground promotes the service with
 * the built notification, and later calls only re-post it under the same id. dismiss leaves the
 * foreground and cancels the notification. service and builder are typed Any and cast on each use.
 */
package foreground

import android.app.Service
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.ServiceCompat
import notifications.NotificationBuilder
import notifications.NotificationMetadata

/** Shows the player notification (id 34) with the service in the foreground, or removes it. */
class ForegroundNotifier(val service: Any, val builder: Any) {
    var isForeground = false

    fun showForeground(state: PlaybackStateCompat, metadata: NotificationMetadata) {
        val notification = (builder as NotificationBuilder).build(state, metadata)
        // Once in the foreground, notify with the same id replaces the shown notification instead
        // of promoting the service again.
        if (isForeground) {
            builder.notificationManager.notify(34, notification)
        } else {
            (service as Service).startForeground(34, notification)
            isForeground = true
        }
    }

    fun dismiss() {
        ServiceCompat.stopForeground(service as Service, ServiceCompat.STOP_FOREGROUND_REMOVE)
        isForeground = false
        (builder as NotificationBuilder).notificationManager.cancel(34)
    }
}
