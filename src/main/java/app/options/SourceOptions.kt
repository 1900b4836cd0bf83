package app.options

import catalog.Response
import config.FeatureConfig
import core.NetworkSource
import core.RootProvider
import loader.SourceLoader
import state.Loaded

/** The player library's source loader: loads the items the root's history holds. */
class SourceOptions(@JvmField val kind: Int) : SourceLoader {
    override suspend fun load(root: RootProvider, network: NetworkSource, config: FeatureConfig): Response =
        Response(Loaded(ArrayList(root.store.history())))
}
