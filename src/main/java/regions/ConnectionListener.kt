package regions

import session.SessionEvent

/** Told when the car connection comes up, with its mode and type, and when it goes. */
interface ConnectionListener {
    fun onConnected(event: SessionEvent)

    fun onDisconnected()
}
