// Stands in for ExoPlayer's loader error thrower (the no-op form) and an unidentified library's
// configuration listener (not served).
package app.host

import android.content.res.Configuration

interface ErrorThrower {
    fun maybeThrowError()
}

interface ConfigurationListener {
    fun onConfigurationChanged(configuration: Configuration)
}
