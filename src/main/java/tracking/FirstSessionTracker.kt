package tracking

import android.content.Context

/**
 * Counts the app's sessions (one per start) and whether the first click of the first session was
 * logged.
 */
class FirstSessionTracker(context: Context) {
    private val prefs = context.getSharedPreferences("first_session", Context.MODE_PRIVATE)

    init {
        prefs.edit().putInt("session_count", sessionCount() + 1).apply()
    }

    fun sessionCount(): Int = prefs.getInt("session_count", 0)

    fun getSessionCount(): Int = sessionCount()

    fun hasClicked(): Boolean = prefs.getBoolean("clicked", false)

    fun markClicked() = prefs.edit().putBoolean("clicked", true).apply()
}
