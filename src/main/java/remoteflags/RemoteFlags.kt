package remoteflags

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the remote configuration enables and allows the media feature. */
object RemoteFlags {
    @JvmField
    val isFeatureEnabled = MutableStateFlow(true)
    @JvmField
    val isFeatureAllowed = MutableStateFlow(true)
}
