package config

import android.app.Application
import android.view.ViewGroup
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

    /**
     * When the near-me screen asks for the location: mode 3 on resume once [LocationConfig.minSessions]
     * sessions are counted; after a refusal mode 1 opens the app's settings page.
     */
    class LocationConfig(@JvmField val mode: Int, @JvmField val minSessions: Int)

    fun getLocationConfig() = LocationConfig(config["location_request_mode"] as? Int ?: 3, config["location_request_min_sessions"] as? Int ?: 1)

    /** The station lists' columns, list rows' and grid tiles' sizes, and ads (the ads stand-in places none). */
    fun getSpanCount(): Int = spanCount()

    fun getListSettings() = ItemSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0)

    fun getGridSettings() = ItemSize(itemWidth(), itemHeight(), itemMargin())

    fun getAdSettings(): Map<String, *> = config

    class ItemSize(@JvmField val width: Int, @JvmField val height: Int, @JvmField val margin: Int)
}
