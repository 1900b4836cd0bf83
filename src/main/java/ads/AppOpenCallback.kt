package ads

import adunit.AdUnit
import logging.Logger

/**
 * Told how an app-open ad's load and showing went; the app goes on either way.
 */
open class AppOpenCallback {
    open fun onAdLoaded(adUnit: AdUnit) = Logger.log("AppOpen loaded")

    open fun onAdFailedToLoad(adUnit: AdUnit, message: String) = Logger.log("AppOpen failed to load: $message")

    open fun onAdShown() = Logger.log("AppOpen shown")

    open fun onAdDismissed() = Logger.log("AppOpen dismissed")
}
