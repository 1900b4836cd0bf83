// Stands in for Balloon's BalloonPersistence (its instance and preferences are private in the served
// Balloon): the one instance and the preferences it keeps the shown counts in.
package app.tooltip

import android.content.SharedPreferences

class Preferences {
    companion object {
        @JvmStatic
        var instance: Preferences? = null

        @JvmStatic
        lateinit var sharedPreferences: SharedPreferences
    }
}
