/*
 * Holds one cache record's key, millisecond times, reload flag and load instant.
 */
package entries

import java.time.Instant

data class CacheEntry(
    val key: Long,
    val createdMillis: Long,
    val updatedMillis: Long,
    val isForegroundReloading: Boolean,
    val loadedAt: Instant
)
