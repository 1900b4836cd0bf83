package config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/** Which media components may be built. */
class MediaConfiguration(
    @JvmField val providerConfig: FeatureConfig,
    @JvmField val dataConfig: FeatureConfig,
    @JvmField val remoteConfig: FeatureConfig,
    @JvmField val playerConfig: FeatureConfig,
    @JvmField val localConfig: FeatureConfig,
    @JvmField val updaterConfig: FeatureConfig,
    @JvmField val networkConfig: FeatureConfig,
    @JvmField val debug: Boolean,
) {
    /** The back end the updater works against, by its type id (primary by default). */
    @JvmField
    var backendConfig = BackendConfig(1)

    /** The scope the updater's work runs in. */
    @JvmField
    var scope: CoroutineScope = GlobalScope
}

class BackendConfig(@JvmField val typeId: Int)

class FeatureConfig(@JvmField val enabled: Boolean)
