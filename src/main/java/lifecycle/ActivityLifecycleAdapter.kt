package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Hands the activity lifecycle to two listeners: one told which activity is in front, one told
 * when an activity is no longer visible.
 */
class ActivityLifecycleAdapter(
    private val foregroundListener: ForegroundListener,
    private val backgroundListener: BackgroundListener,
) : Application.ActivityLifecycleCallbacks {
    interface ForegroundListener {
        fun onActivityForeground(activity: Activity)
    }

    interface BackgroundListener {
        fun onActivityBackground(activity: Activity)
    }

    override fun onActivityResumed(activity: Activity) = foregroundListener.onActivityForeground(activity)
    override fun onActivityStopped(activity: Activity) = backgroundListener.onActivityBackground(activity)
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
