/*
 * Holds the media components it is given as public fields, along with a Playback that the
 * synchronized lazy builds on first access.
 */
package player

import android.content.Context
import catalog.Response
import config.MediaConfiguration
import core.LocalSource
import core.NetworkSource
import core.RootProvider
import providers.LocalProvider
import remote.RemoteSource

/** The player built over the media components; [playback] is created on first use. */
class PlayerController(
    @JvmField val configuration: MediaConfiguration,
    @JvmField val data: Response,
    @JvmField val provider: LocalProvider,
    @JvmField val root: RootProvider,
    @JvmField val localSource: LocalSource,
    @JvmField val remoteSource: RemoteSource,
    @JvmField val network: NetworkSource,
    @JvmField val context: Context,
) {
    @JvmField
    val playback: Lazy<Playback> = lazy { Playback() }

    class Playback {
        @Volatile
        var playing = false
        @Volatile
        var idle = false

        /**
         * idle is written before playing, and both are volatile, so another thread that reads
         * playing as true also sees the new idle.
         */
        suspend fun play(idle: Boolean) {
            this.idle = idle
            playing = true
        }
    }
}
