/*
 * Registers a telephony callback that forwards each non-empty list it receives into the producer,
 * with callbacks run on the holder's executor. A failed registration closes the channel with its
 * exception. In either case the coroutine waits for close, then runs the cleanup block.
 */
package app.media2

import android.telephony.TelephonyManager
import callbacks.CallbackBlock
import cellinfo.CellInfoCallback
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import monitor.ServiceHolder
import telephony.TelephonyProvider

private suspend fun telephonyCallbackRegistration(holder: ServiceHolder, scope: ProducerScope<Collection<*>>) {
    val callback = CellInfoCallback(ItemListConsumer(scope))
    val e = runCatching {
        val provider = holder.provider as TelephonyProvider
        val executor = holder.executor as ExecutorService
        val telephonyManager = provider.telephonyManager as TelephonyManager?
        telephonyManager?.registerTelephonyCallback(executor, callback)
    }.exceptionOrNull()
    if (e != null) scope.close(e)
    scope.awaitClose(CallbackBlock(22, holder, callback))
}
