// Interim stand-in for issue 3's station repository (fetchStation by id) over its database.
package stations

import entities.Station
import java.util.concurrent.CopyOnWriteArrayList

object StationRepository {
    val stations = CopyOnWriteArrayList<Station>()

    fun fetchStation(id: Long?): Station? = stations.firstOrNull { it.id == id }

    fun all(): List<Station> = stations.toList()
}
