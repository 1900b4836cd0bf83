package sync

/** A computation whose result is kept for the thread that waits on it. */
abstract class Task {
    @JvmField
    var result: Any? = null

    abstract fun compute(): Any?
}
