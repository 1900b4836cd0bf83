package app.media2

import android.telephony.TelephonyManager
import callbacks.CallbackBlock
import channels.MessageUtils
import coroutines.CoroutineLauncher
import dispatch.LooperDispatcher
import monitor.ServiceHolder
import producers.SendCoroutine
import producers.SendScope
import telephony.TelephonyProvider

private suspend fun phoneStateRegistration(holder: ServiceHolder, scope: SendScope) {
    val dispatcher = (holder.dispatcher as Lazy<*>).value as LooperDispatcher
    val listener = CoroutineLauncher.runOn(
        dispatcher,
        ScopedBlock(scope, null),
    ) as PhoneStateCallback
    // Any failure closes the channel with that error instead of throwing; a null manager skips
    // listen.
    val e = runCatching {
        val telephonyManager = (holder.provider as TelephonyProvider).telephonyManager as TelephonyManager?
        @Suppress("DEPRECATION")
        telephonyManager?.listen(listener, 1024)
    }.exceptionOrNull()
    if (e != null) (scope as SendCoroutine).closeWith(e)
    // Runs on both paths, so an early close still reaches the close block with the holder and
    // listener.
    MessageUtils.awaitClosed(scope, CallbackBlock(23, holder, listener))
}
