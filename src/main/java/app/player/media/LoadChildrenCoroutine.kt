/*
 * Answers a media browser's request for a node's children. For the near-me node it first waits for
 * a location (limit 3_000), then sends the presenter's list, or null, to the result.
 */
package app.player.media

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import com.garlano.ituner.media.service2.MediaService2
import kotlinx.coroutines.CancellationException
import location.LocationProvider
import presentation.MediaPresenter
import logging.Logger

suspend fun loadChildren(
        api: MediaPresenter,
        parentId: String,
        service: MediaService2,
        result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>
    ) {
    try {
        if (parentId == "NAV_NEAR_ME") {
            LocationProvider.awaitLocation(service, 3_000L)
        }
        val list = api.getChildren(parentId)
        result.sendResult(list?.let { ArrayList(it) })
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still ends. Any other error is logged and
        // answered with null.
        throw e
    } catch (t: Throwable) {
        Logger.instance.logError(t, "Unexpected error loading children")
        runCatching {
            result.sendResult(null)
        }
    }
    // Set even after an error. onPlayFromMediaId reads it to choose the play source.
    service.lastParentId = parentId
}
