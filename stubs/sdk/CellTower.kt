// Stands in for the network-measurement SDK's serving cell tower (not served by any registry).
package sdk

import app.speedtest.data.NetworkGeneration
import org.json.JSONObject

data class CellTower(
    val networkGeneration: NetworkGeneration,
    val mcc: String?,
    val mnc: String?,
    val lac: Int?,
    val pci: Int?,
    val cid: Long?,
    val bandwidth: Int?,
    val rfcn: Int?,
) {
    /** The tower as JSON text; null fields are left out. */
    fun toJson(): String? = JSONObject().apply {
        put("cell_tower_network_generation", networkGeneration.name)
        mcc?.let { put("cell_tower_mcc", it) }
        mnc?.let { put("cell_tower_mnc", it) }
        lac?.let { put("cell_tower_lac", it) }
        pci?.let { put("cell_tower_pci", it) }
        cid?.let { put("cell_tower_cid", it) }
        bandwidth?.let { put("cell_tower_bandwidth", it) }
        rfcn?.let { put("cell_tower_rfcn", it) }
    }.toString()
}
