package config

import android.app.Application
import androidx.preference.PreferenceManager

/**
 * The ads configuration the app keeps in its default preferences, read at start-up and again when
 * the ads layer reports a change.
 */
class AdsConfigHolder(private val application: Application) {
    @Volatile
    var config: Map<String, *> = emptyMap<String, Any>()

    fun refresh() {
        config = PreferenceManager.getDefaultSharedPreferences(application).all
    }

    fun load() {
        refresh()
    }
}
