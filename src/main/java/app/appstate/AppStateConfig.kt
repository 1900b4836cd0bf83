package app.appstate

/** How the measurement SDK follows the app's state. */
class AppStateConfig(
    @JvmField val enabled: Boolean,
    @JvmField val intervalMs: Long,
    @JvmField val foregroundOnly: Boolean,
    @JvmField val maxCount: Int,
    @JvmField val delayMs: Long,
    @JvmField val onCharging: Boolean,
    @JvmField val onWifi: Boolean,
)
