/*
 * Bundles the context, root provider, network source and media request that a media source is
 * built from, all exposed as Java fields.
 */
package mediasource

import android.content.Context
import core.NetworkSource
import core.RootProvider
import mediaconfig.MediaRequest

class MediaSource(
    @JvmField val context: Context,
    @JvmField val root: RootProvider,
    @JvmField val network: NetworkSource,
    @JvmField val request: MediaRequest,
)
