package app.cache

/** How the measurement SDK caches its reports. */
class CacheConfig(@JvmField val mode: Int, @JvmField val maxAgeMs: Long, @JvmField val directory: String?, @JvmField val enabled: Boolean)
