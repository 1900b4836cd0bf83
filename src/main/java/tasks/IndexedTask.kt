package tasks

/** Task [kind] over the play history and the settings. */
class IndexedTask(@JvmField val kind: Int, @JvmField val history: Any?, @JvmField val settings: Any?)
