package dispatch

import callbacks.OwnerCallback
import kotlinx.coroutines.CoroutineScope

/** The updater's dispatcher: the scope its work runs in and the callback of the updater that owns it. */
class Dispatcher(@JvmField val scope: CoroutineScope, @JvmField val callback: OwnerCallback)
