// Interim stand-in for issue 5's DependencyProvider: kind 7 only, giving the service's station lists.
package app.media2

import com.garlano.ituner.media.service2.MediaService2
import stations.StationRepository

class DependencyProvider(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        7 -> (target as MediaService2).let { StationRepository }
        else -> null
    }
}
