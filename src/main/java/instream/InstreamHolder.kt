package instream

/** Holds the listener that an in-stream ad's URL is handed to. */
class InstreamHolder(@JvmField val callback: Any?)
