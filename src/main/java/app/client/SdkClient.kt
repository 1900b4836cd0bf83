package app.client

import android.content.Context
import app.core.AppInitializer
import app.media.MediaSourceFactory
import app.status.PendingStatus
import app.status.ReadyStatus
import app.status.Status
import kotlinx.coroutines.sync.Mutex
import state.Success

/**
 * The player library's client over its media components; one is shared (see
 * [AppInitializer.getOrCreateInstance]).
 */
class SdkClient(
    @JvmField val context: Context,
    @JvmField val debug: Boolean,
    @JvmField val useCache: Boolean,
    @JvmField val source: MediaSourceFactory,
) {
    @JvmField
    val startup = Startup(source)

    /** Ready once start-up has built the root of the media components. */
    fun checkStatus(): Status = if (source.rootResult is Success) ReadyStatus() else PendingStatus()

    class Startup(private val source: MediaSourceFactory) {
        /** Builds the root of the media components; every other component is built on demand. */
        fun init() {
            source.getRootProvider()
        }
    }

    companion object {
        @Volatile
        @JvmStatic
        var instance: SdkClient? = null

        @JvmField
        val lock = Mutex()

        @JvmField
        val loader = AppInitializer.DEFAULT
    }
}
