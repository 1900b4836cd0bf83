/*
 * Reads and writes the default shared preferences under keys given as string resource ids, which
 * are resolved to key strings through the passed context.
 */
package settings

import android.content.Context
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager

/**
 * Default preferences keyed by a string resource.
 */
object PreferenceUtils {
    /**
     * The context!! throws on a null context before any lookup; the default comes back when the
     * key is absent.
     */
    @JvmStatic
    fun getBoolean(context: Context?, @StringRes key: Int, defaultValue: Boolean): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context!!).getBoolean(context.getString(key), defaultValue)

    @JvmStatic
    fun putString(context: Context, @StringRes key: Int, value: String) {
        // apply updates the in-memory store at once and writes to disk in the background, so a
        // following get already sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(key), value).apply()
    }

    @JvmStatic
    fun getString(context: Context, @StringRes key: Int, defaultValue: String): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(key), defaultValue) ?: defaultValue

    @JvmStatic
    fun getLong(context: Context, @StringRes key: Int, defaultValue: Long): Long =
        PreferenceManager.getDefaultSharedPreferences(context).getLong(context.getString(key), defaultValue)

    @JvmStatic
    fun putLong(context: Context, @StringRes key: Int, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(context.getString(key), value).apply()
    }
}
