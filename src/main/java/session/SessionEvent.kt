package session

/** The connection that came up: whether it is a car's, if known, and its type (stored as ordinal + 1, 0 for none). */
class SessionEvent(private val carMode: Boolean?, private val connection: Int) {
    fun carMode(): Boolean? = carMode

    fun connection(): Int = connection
}
