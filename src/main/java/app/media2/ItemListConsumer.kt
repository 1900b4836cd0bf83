package app.media2

import kotlinx.coroutines.channels.ProducerScope

/**
 * Forwards each non-empty list of received items to [sink].
 */
fun ItemListConsumer(sink: ProducerScope<Collection<*>>): (List<*>?) -> Unit =
    { items ->
        val collection = if (items != null) items.toList() else null
        if (collection != null && !collection.isEmpty()) {
            sink.trySend(collection)
        }
    }
