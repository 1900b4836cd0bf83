package config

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
)

class FeatureConfig(@JvmField val enabled: Boolean)
