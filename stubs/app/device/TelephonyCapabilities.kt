// Stands in for the network-measurement SDK's device check (not served): whether the service
// state's second parcel layout may be tried.
package app.device

import android.os.Build

class TelephonyCapabilities {
    fun supportsFallbackParsing(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
