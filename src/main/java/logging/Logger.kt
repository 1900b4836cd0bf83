package logging

import timber.log.Timber

/**
 * The app's log.
 */
object Logger {
    fun log(message: String) = Timber.d(message)

    fun debug(message: String) = Timber.d(message)

    fun error(t: Throwable, message: String) = Timber.e(t, message)

    fun error(message: String) = Timber.e(message)
}
