package loader

import catalog.Response
import config.FeatureConfig
import core.NetworkSource
import core.RootProvider

/** Loads the media data through the root and network sources. */
interface SourceLoader {
    suspend fun load(root: RootProvider, network: NetworkSource, config: FeatureConfig): Response
}
