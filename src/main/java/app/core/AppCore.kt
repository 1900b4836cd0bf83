package app.core

import android.content.Context
import app.privacy.AdsHost

/** The app-wide pieces that the screens share: the first-session click tracker. */
class AppCore private constructor(context: Context) {
    val firstSessionTracker = FirstSessionTracker(context)

    /** Counts the app's sessions (one per process), and whether a station was clicked in the first. */
    class FirstSessionTracker(context: Context) {
        private val preferences = context.getSharedPreferences("first_session", Context.MODE_PRIVATE)
        private val sessions = preferences.getInt(SESSIONS, 0) + 1

        init {
            preferences.edit().putInt(SESSIONS, sessions).apply()
        }

        fun sessionCount(): Int = sessions

        fun hasClicked(): Boolean = preferences.getBoolean(CLICKED, false)

        fun markClicked() = preferences.edit().putBoolean(CLICKED, true).apply()
    }

    companion object {
        private const val SESSIONS = "sessions"
        private const val CLICKED = "clicked"
        private val core by lazy { AppCore(AdsHost.INSTANCE) }

        @JvmStatic
        fun getInstance() = core
    }
}
