// Stands in for the network-measurement SDK's video test player source (not served by any registry).
package video

import android.os.Handler

class VideoPlayerSource(val handler: Handler, val stopTask: Runnable, val stopDelayMillis: Long) {
    var timerStartedAt = 0L
    val events = mutableListOf<String>()

    fun cancelPending() = handler.removeCallbacks(stopTask)
}
