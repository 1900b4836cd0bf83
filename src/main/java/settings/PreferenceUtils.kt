package settings

import android.content.Context
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager

/**
 * Default preferences keyed by a string resource.
 */
object PreferenceUtils {
    @JvmStatic
    fun putString(context: Context, @StringRes key: Int, value: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(key), value).apply()
    }

    @JvmStatic
    fun putLong(context: Context, @StringRes key: Int, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(context.getString(key), value).apply()
    }

    @JvmStatic
    fun getString(context: Context, @StringRes key: Int, def: String?): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(key), def)

    @JvmStatic
    fun getLong(context: Context, @StringRes key: Int, def: Long): Long =
        PreferenceManager.getDefaultSharedPreferences(context).getLong(context.getString(key), def)
}
