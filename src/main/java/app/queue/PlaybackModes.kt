package app.queue

import app.player.media.PlayerQueue

/**
 * The skip flags the service publishes for the queue: whether a previous and a next item exist.
 */
class PlaybackModes(private val queue: PlayerQueue) {
    /** Whether there is an item to skip back to. */
    fun isShuffling(): Boolean = synchronized(queue.lock) {
        queue.items.size > 1 && (queue.isLooping || queue.position > 0)
    }

    /** Whether there is an item to skip forward to. */
    fun isRepeating(): Boolean = synchronized(queue.lock) {
        queue.items.size > 1 && (queue.isLooping || queue.position < queue.items.size - 1)
    }
}
