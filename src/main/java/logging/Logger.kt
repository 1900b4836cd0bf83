package logging

import timber.log.Timber

/**
 * The app's log.
 */
object Logger {
    /** Callers reach the log as `Logger.instance` and as `Logger.sink`. */
    val instance get() = this
    val sink get() = this

    fun log(message: String) = Timber.d(message)

    fun debug(message: String) = Timber.d(message)

    fun error(t: Throwable, message: String) = Timber.e(t, message)

    fun logError(t: Throwable, message: String) = error(t, message)

    fun error(message: String) = Timber.e(message)

    fun info(message: String) = Timber.i(message)

    // The measurement SDK's code logs under a tag.
    fun log(tag: String, message: String) = Timber.tag(tag).d(message)

    fun debug(tag: String, message: String) = Timber.tag(tag).d(message)

    fun warning(tag: String, message: String) = Timber.tag(tag).w(message)

    fun error(tag: String, message: String) = Timber.tag(tag).e(message)

    fun logException(tag: String, t: Throwable) = Timber.tag(tag).w(t)
}
