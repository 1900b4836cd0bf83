package providers

import android.content.Context
import android.content.SharedPreferences
import config.FeatureConfig
import remote.RemoteSource

open class LocalProvider(
    @JvmField val context: Context?,
    @JvmField val config: FeatureConfig?,
    @JvmField val settings: SharedPreferences?,
    @JvmField val remoteSource: RemoteSource?,
    @JvmField val useCache: Boolean,
)

/** Stands in for a local provider that could not be built. */
class EmptyProvider : LocalProvider(null, null, null, null, false)
