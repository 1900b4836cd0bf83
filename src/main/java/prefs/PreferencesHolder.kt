/*
 * The wrapper is built on first access from AdsHost.appContext, so that access must come after the
 * context exists; later reads reuse the same wrapper.
 */
package prefs

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.privacy.AdsHost

/**
 * The app's default preferences.
 */
object PreferencesHolder {
    class PreferencesWrapper(val preferences: SharedPreferences)

    @JvmStatic
    val preferencesWrapper: PreferencesWrapper by lazy {
        PreferencesWrapper(PreferenceManager.getDefaultSharedPreferences(AdsHost.appContext))
    }
}
