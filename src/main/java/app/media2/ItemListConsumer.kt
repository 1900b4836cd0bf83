package app.media2

import lists.ListUtils
import producers.SendCoroutine
import producers.SendScope

/**
 * Forwards each non-empty list of received items to [sink].
 */
fun ItemListConsumer(sink: SendScope): (List<*>?) -> Unit =
    { items ->
        val collection = if (items != null) ListUtils.snapshot(items) else null
        if (collection != null && !collection.isEmpty()) {
            (sink as SendCoroutine).offer(collection)
        }
    }
