package errors

/** Told of a playback error: its code, details and where it arose. */
fun interface ErrorListener {
    fun onError(code: Int, details: String?, source: String)
}
