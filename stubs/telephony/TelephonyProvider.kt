// Stands in for the network-measurement SDK's telephony access (not served by any registry).
package telephony

import android.content.Context
import android.telephony.TelephonyManager

class TelephonyProvider(@JvmField val context: Context) {
    val telephonyManager: TelephonyManager?
        get() = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
}
