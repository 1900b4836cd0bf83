package watchers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager

/**
 * Watches the location providers while started: [listener] runs when one is turned on, the
 * callback when none is left on.
 */
class ContextWatcher(private val context: Context) : BroadcastReceiver() {
    var listener: Runnable? = null
    private var callback: Runnable? = null

    fun setCallback(callback: Runnable) {
        this.callback = callback
    }

    fun start() {
        context.registerReceiver(this, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    fun stop() {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        (if (manager.getProviders(true).isNotEmpty()) listener else callback)?.run()
    }
}
