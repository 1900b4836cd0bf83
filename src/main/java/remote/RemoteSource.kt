/*
 * Holds what a remote source is built with, as public fields Java reads directly: five nullable
 * dependencies plus a debug flag and a cache flag.
 */
package remote

import android.content.Context
import config.FeatureConfig
import core.NetworkSource
import core.RootProvider
import extract.Extractor

/**
 * Open, and with each dependency nullable, so a subclass such as EmptyRemoteSource can pass all
 * nulls and false flags.
 */
open class RemoteSource(
    @JvmField val context: Context?,
    @JvmField val config: FeatureConfig?,
    @JvmField val root: RootProvider?,
    @JvmField val network: NetworkSource?,
    @JvmField val debug: Boolean,
    @JvmField val useCache: Boolean,
    @JvmField val extractor: Extractor?,
)
