package tracking

import android.app.Activity
import android.app.Application
import lifecycle.ActivityLifecycleAdapter
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps the activity in front, and the time the app went to the background when the front
 * activity stops.
 */
class AppTraceManager(
    private val lastBackgroundedTimestamp: AtomicLong,
    private val activeActivity: AtomicReference<Any?>,
    private val application: Application,
) : ActivityLifecycleAdapter.ForegroundListener, ActivityLifecycleAdapter.BackgroundListener {
    override fun onActivityForeground(activity: Activity) {
        activeActivity.set(activity)
    }

    override fun onActivityBackground(activity: Activity) {
        if (activeActivity.compareAndSet(activity, null)) {
            lastBackgroundedTimestamp.set(System.currentTimeMillis())
        }
    }
}
