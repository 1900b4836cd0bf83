/*
 * Holds the media layer's root provider and the plain data holders for its network and local
 * sources. The root's store hands out the private "media_settings" preferences and a history list
 * kept in memory.
 */
package core

import android.content.Context
import android.content.SharedPreferences
import app.media.MediaSourceFactory
import config.FeatureConfig
import config.MediaConfiguration
import providers.LocalProvider
import tasks.IndexedTask

/** The root of the media components: their settings and the play history. */
class RootProvider(@JvmField val context: Context, @JvmField val debug: Boolean, first: Any?, second: Any?) {
    @JvmField
    val store = Store(context)

    class Store(private val context: Context) {
        // The list lasts only as long as this store. history() returns the list itself, so
        // callers' changes land in it.
        private val history = ArrayList<String>()

        fun settings(): SharedPreferences = context.getSharedPreferences("media_settings", Context.MODE_PRIVATE)

        fun history(): MutableList<String> = history
    }
}

class NetworkSource(
    @JvmField val context: Context,
    @JvmField val configuration: MediaConfiguration,
    @JvmField val root: RootProvider,
    @JvmField val factory: MediaSourceFactory,
    @JvmField val debug: Boolean,
)

/**
 * Every field is nullable so that the empty variant can be built with nothing in it.
 */
open class LocalSource(
    @JvmField val context: Context?,
    @JvmField val provider: LocalProvider?,
    @JvmField val config: FeatureConfig?,
    @JvmField val task: IndexedTask?,
)

/** Stands in for a local source that could not be built. */
class EmptyLocalSource : LocalSource(null, null, null, null)
