// Stands in for the network-measurement SDK's merged close blocks of its telephony flows (not served by any registry).
package callbacks

import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import monitor.ServiceHolder

/** Kind 22 unregisters a telephony callback, kind 23 stops a phone-state listener. */
class CallbackBlock(private val kind: Int, private val holder: ServiceHolder, private val listener: Any) : () -> Unit {
    override fun invoke() {
        val telephonyManager = holder.provider.telephonyManager
        @Suppress("DEPRECATION")
        when (kind) {
            22 -> telephonyManager?.unregisterTelephonyCallback(listener as TelephonyCallback)
            else -> telephonyManager?.listen(listener as PhoneStateListener, PhoneStateListener.LISTEN_NONE)
        }
    }
}
