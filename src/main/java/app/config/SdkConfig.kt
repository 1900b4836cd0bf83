package app.config

import app.analytics.AnalyticsConfig
import app.appinfo.AppInfo
import app.appstate.AppStateConfig
import app.auth.Credentials
import app.cache.CacheConfig
import app.clicks.ClickIntervals
import app.limits.LimitsConfig
import app.requests.RequestConfig
import app.settings.DefaultSettings

/** The measurement SDK's configuration, built at [createdAt] for the app and its credentials. */
class SdkConfig(
    @JvmField val createdAt: Long,
    @JvmField val appInfo: AppInfo,
    @JvmField val limits: LimitsConfig,
    @JvmField val cache: CacheConfig,
    @JvmField val analytics: AnalyticsConfig,
    @JvmField val timing: TimingConfig,
    @JvmField val defaultSettings: DefaultSettings,
    @JvmField val appState: AppStateConfig,
    @JvmField val requests: RequestConfig,
    @JvmField val clickIntervals: ClickIntervals,
    @JvmField val credentials: Credentials,
)
