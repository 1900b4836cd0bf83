package data

import android.content.Context

/**
 * The station data the app reads.
 */
class DataRepository {
    fun initialize(context: Context) {
    }
}
