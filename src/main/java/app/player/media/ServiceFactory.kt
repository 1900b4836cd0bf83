/*
 * A zero-argument factory that returns the MainService object for kind 0 and a new AuxService for
 * any other kind. Ready-made factories exist for kinds 0 and 1.
 */
package app.player.media

import auxiliary.AuxService
import services.MainService

class ServiceFactory(private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> MainService
            else -> AuxService()
        }
    }

    companion object {
        val MAIN_FACTORY = ServiceFactory(0)
        val AUX_FACTORY = ServiceFactory(1)
    }

}
