package ads

import adunit.AdUnit
import config.BackendConfig
import logging.Logger
import strategies.Strategy

/**
 * Told how an app-open ad's load and showing went; the app goes on either way. Built with a back
 * end's config it is also the updater's strategy for a configured back end.
 */
open class AppOpenCallback() : Strategy {
    @JvmField
    var backendConfig: BackendConfig? = null

    constructor(backendConfig: BackendConfig, kind: Int) : this() {
        this.backendConfig = backendConfig
    }

    open fun onAdLoaded(adUnit: AdUnit) = Logger.log("AppOpen loaded")

    open fun onAdFailedToLoad(adUnit: AdUnit, message: String) = Logger.log("AppOpen failed to load: $message")

    open fun onAdShown() = Logger.log("AppOpen shown")

    open fun onAdDismissed() = Logger.log("AppOpen dismissed")
}
