package cache

import entries.CacheEntry
import kotlinx.coroutines.CoroutineScope

/**
 * A load of the cached entry [key] for [userId]; [store] holds the entries, [entry] the one found
 * or created for this request.
 */
class CacheRequest(
    val key: Long,
    val userId: Long,
    val isForegroundReloading: Boolean,
    val force: Boolean,
    val scope: CoroutineScope,
    val block: (Any?) -> Unit
) {
    val store = CacheStore
    var entry: CacheEntry? = null
}

object CacheStore {
    val entries = CacheEntries()
}

class CacheEntries {
    private val rows = HashMap<Long, CacheEntry>()

    fun find(key: Long): CacheEntry? = rows[key]

    fun insert(entry: CacheEntry) {
        rows[entry.key] = entry
    }
}
