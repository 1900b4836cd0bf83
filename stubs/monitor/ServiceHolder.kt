// Stands in for the network-measurement SDK's holder of its monitoring services (not served by any registry).
package monitor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import telephony.TelephonyProvider

class ServiceHolder(
    @JvmField val provider: TelephonyProvider,
    @JvmField val looper: Looper,
    @JvmField val executor: ExecutorService,
) {
    /** Runs coroutines on the holder's looper. */
    @JvmField
    val dispatcher: Lazy<HandlerDispatcher> = lazy { Handler(looper).asCoroutineDispatcher() }
}
