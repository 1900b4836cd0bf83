package history

import buffers.SizedBuffer

/** The items played last, at most [capacity]. */
class RecentItems(capacity: Int, blocking: Boolean) {
    val items = SizedBuffer<Any>(capacity, blocking)
}
