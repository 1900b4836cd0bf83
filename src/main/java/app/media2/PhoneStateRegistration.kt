/*
 * Registers a phone-state listener for cell info and keeps the producer open until its channel
 * closes. The listener is built on the holder's dispatcher. A registration error closes the
 * channel with that error, and a missing TelephonyManager skips registration without an error.
 */
package app.media2

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import callbacks.CallbackBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withContext
import monitor.ServiceHolder
import telephony.TelephonyProvider

private suspend fun phoneStateRegistration(holder: ServiceHolder, scope: ProducerScope<Collection<*>>) {
    val dispatcher = holder.dispatcher.value
    @Suppress("UNCHECKED_CAST")
    val listener = withContext(
        dispatcher,
        ScopedBlock(scope, null) as suspend CoroutineScope.() -> Any?,
    ) as PhoneStateCallback
    val e = runCatching {
        val telephonyManager = (holder.provider as TelephonyProvider).telephonyManager as TelephonyManager?
        @Suppress("DEPRECATION")
        telephonyManager?.listen(listener, PhoneStateListener.LISTEN_CELL_INFO)
    }.exceptionOrNull()
    if (e != null) scope.close(e)
    // Suspends until the channel closes, then runs the cleanup block with the holder and listener.
    scope.awaitClose(CallbackBlock(23, holder, listener))
}
