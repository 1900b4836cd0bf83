/*
 * Checks the fine and coarse location permissions and reacts to the result of asking for them,
 * starting a one-off location update on the main dispatcher in the global scope.
 */
package location

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The location permissions the app asks for; either one is enough. */
object LocationPermissions {
    val PERMISSIONS = arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")

    fun hasPermission(context: Context): Boolean =
        PERMISSIONS.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Once one is granted, the location is fetched. */
    fun onPermissionsResult(activity: Activity, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults, as when the request was cancelled, launches nothing.
        if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            // The application context is passed rather than the activity, because the GlobalScope
            // task is not tied to the activity's lifetime.
            GlobalScope.launch(Dispatchers.Main, block = LocationUpdateTask(activity.applicationContext, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
