package callbacks

import android.app.Activity

interface Listener {
    fun onActivity(activity: Activity)
}

/** Holds the listener that an activity is handed to. */
class ListenerHolder(@JvmField var listener: Any?)
