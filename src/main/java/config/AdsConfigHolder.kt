package config

import android.app.Application
import androidx.preference.PreferenceManager
import com.tordato.countryradios.R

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

    /** The station grids' columns and tile size. */
    fun spanCount(): Int = application.resources.getInteger(R.integer.grid_span_count)

    fun itemWidth(): Int = application.resources.getDimensionPixelSize(R.dimen.grid_item_width)

    fun itemHeight(): Int = application.resources.getDimensionPixelSize(R.dimen.grid_item_height)

    fun itemMargin(): Int = application.resources.getDimensionPixelSize(R.dimen.grid_item_margin)
}
